package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.SheetFoldCapability;

/**
 * Sheet folding support.
 *
 * @see SheetFoldCapability
 */
public final class DocTreeSheetFoldCapability extends DocTreeSheetFinishingCapabilityBase {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 6446444197592984776L;

    /**
     * Supported sheet folds.
     */
    public final SheetFoldCapability foldCapabilities;

    /**
     * Constructor.
     *
     * @param foldCapabilities_p Supported sheet folds.
     */
    public DocTreeSheetFoldCapability(SheetFoldCapability foldCapabilities_p) {
        // The assert is skipped when assertions are disabled, so a null fold capability would be
        // stored.
        assert foldCapabilities_p != null : "foldCapabilities is not optional";
        this.foldCapabilities = foldCapabilities_p;
    }
}
