/*
 * A finishing entry that carries one SheetFold; the assertion rejects a null fold only when
 * assertions are on.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.mfptypes.SheetFold;

public final class MediaFold extends MediaFinishing {
    private static final long serialVersionUID = 8176324925070399133L;
    public final SheetFold fold;

    public MediaFold(final SheetFold fold_p) {
        assert fold_p != null : "fold is not optional";
        fold = fold_p;
    }
}
