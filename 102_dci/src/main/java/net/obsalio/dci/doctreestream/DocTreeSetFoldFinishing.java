package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.SetFold;

/**
 * Set folding for signatures, books etc.
 */
public final class DocTreeSetFoldFinishing extends DocTreeSetFinishing {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 7457185297001173016L;

    /**
     * The set fold.
     */
    public final SetFold fold;

    /**
     * Constructor.
     *
     * @param fold_p The set fold.
     */
    public DocTreeSetFoldFinishing(SetFold fold_p) {
        // The fold is required, but the check is an assert that disabled assertions skip.
        assert fold_p != null : "fold is not optional";
        this.fold = fold_p;
    }
}
