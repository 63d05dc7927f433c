package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.FinishingSimplePunch;

/**
 * Sheet punching.
 */
public final class DocTreeSheetPunch extends DocTreeSheetFinishing {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 883692186078667485L;

    /**
     * The sheet punch.
     */
    public final FinishingSimplePunch punch;

    /**
     * Constructor.
     *
     * @param punch_p The sheet punch.
     */
    public DocTreeSheetPunch(FinishingSimplePunch punch_p) {
        // A null punch is rejected only when assertions are enabled.
        assert punch_p != null : "punch is not optional";
        this.punch = punch_p;
    }
}
