package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.DualStaplePosition;

/**
 * Set stapling on two sides using a dual-head stapler.
 */
public final class DocTreeSetDualStapleFinishing extends DocTreeSetFinishing {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 197284296874222519L;

    /**
     * Staple position of the dual-head stapler.
     */
    public final DualStaplePosition staple;

    /**
     * Constructor.
     *
     * @param staple_p Staple position of the dual-head stapler.
     */
    public DocTreeSetDualStapleFinishing(DualStaplePosition staple_p) {
        // The null check is an assert, so it only runs with assertions enabled; otherwise a null
        // position is stored as is and surfaces later, when the directive is read.
        assert staple_p != null : "staple is not optional";
        this.staple = staple_p;
    }
}
