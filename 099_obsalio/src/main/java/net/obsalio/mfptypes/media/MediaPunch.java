/*
 * MediaFinishing variant carrying one FinishingSimplePunch mode, fixed in the constructor. A null
 * mode is rejected only when assertions are enabled.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.mfptypes.FinishingSimplePunch;

/**
 * Media punch mode
 */

public final class MediaPunch extends MediaFinishing {

    private static final long serialVersionUID = 6015852275398750796L;

    /**
     * Punch hole modes
     */
    public final FinishingSimplePunch punch;

    public MediaPunch(FinishingSimplePunch punch_p) {
        assert punch_p != null : "punch is not optional";
        this.punch = punch_p;
    }


}
