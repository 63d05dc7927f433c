/*
 * Capability counterpart of MediaPunch: a MediaFinishingCapabilityBase subtype wrapping one
 * FinishingSimplePunchCapability that is fixed at construction.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.mfptypes.FinishingSimplePunchCapability;

/**
 * Media punch capability
 */

public final class MediaPunchCapability extends MediaFinishingCapabilityBase {

    private static final long serialVersionUID = -4893104414894416333L;

    /**
     * Punch hole modes capabilities
     */
    public final FinishingSimplePunchCapability punchCapabilities;

    /**
     * The null check is an assert, so with assertions disabled a null capability is stored
     * unchanged.
     */
    public MediaPunchCapability(FinishingSimplePunchCapability punchCapabilities_p) {
        assert punchCapabilities_p != null : "punchCapabilities is not optional";
        this.punchCapabilities = punchCapabilities_p;
    }


}
