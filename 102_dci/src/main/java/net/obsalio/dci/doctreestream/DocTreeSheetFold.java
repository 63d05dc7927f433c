package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.SheetFold;

/**
 * Sheet folding.
 */
public final class DocTreeSheetFold extends DocTreeSheetFinishing {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 7142997195307781925L;

    /**
     * The sheet fold.
     */
    public final SheetFold fold;

    /**
     * Constructor.
     *
     * @param fold_p The sheet fold.
     */
    public DocTreeSheetFold(SheetFold fold_p) {
        // The fold is required, but this is enforced only by an assert.
        assert fold_p != null : "fold is not optional";
        this.fold = fold_p;
    }
}
