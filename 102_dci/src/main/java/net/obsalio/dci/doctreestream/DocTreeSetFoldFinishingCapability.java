package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.SetFoldCapability;

/**
 * Set folding support.
 */
public final class DocTreeSetFoldFinishingCapability extends DocTreeSetFinishingCapabilityBase {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 1903176602480210957L;

    /**
     * Supported set folds.
     */
    public final SetFoldCapability foldCapabilities;

    /**
     * Constructor.
     *
     * @param foldCapabilities_p Supported set folds.
     */
    public DocTreeSetFoldFinishingCapability(SetFoldCapability foldCapabilities_p) {
        // The check is an assert, so a null fold capability is only rejected when assertions are
        // enabled.
        assert foldCapabilities_p != null : "foldCapabilities is not optional";
        this.foldCapabilities = foldCapabilities_p;
    }
}
