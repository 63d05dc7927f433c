package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.DualStaplePositionCapability;

/**
 * Dual-head stapling support.
 */
public final class DocTreeSetDualStapleFinishingCapability extends DocTreeSetFinishingCapabilityBase {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 5106679486298920199L;

    /**
     * Supported dual-head staple positions.
     */
    public final DualStaplePositionCapability stapleCapabilities;

    /**
     * Constructor.
     *
     * @param stapleCapabilities_p Supported dual-head staple positions.
     */
    public DocTreeSetDualStapleFinishingCapability(DualStaplePositionCapability stapleCapabilities_p) {
        // This null check is only an assert, so with assertions disabled a null capability is
        // accepted and stored in the final field unchecked.
        assert stapleCapabilities_p != null : "stapleCapabilities is not optional";
        this.stapleCapabilities = stapleCapabilities_p;
    }
}
