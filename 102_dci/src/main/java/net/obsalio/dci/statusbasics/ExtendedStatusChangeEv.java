/*
 * A status change event that carries removed and added ExtendedObjectStatus sets on top of the
 * ObjectStatus sets inherited from StatusChangeEv. The base constructor runs first and asserts its
 * own two collections. Each extended collection is then asserted non-null and copied into an
 * XOASet. Nothing here checks that the plain and extended collections describe the same statuses.
 */
package net.obsalio.dci.statusbasics;

import java.util.Collection;

import net.obsalio.dci.events.Observable;
import net.obsalio.types.collections.XOASet;

public final class ExtendedStatusChangeEv extends StatusChangeEv {

    private static final long serialVersionUID = -4520221281889594854L;

    public final XOASet<ExtendedObjectStatus> removedExtended;

    public final XOASet<ExtendedObjectStatus> addedExtended;

    public ExtendedStatusChangeEv(final Observable source_p,
     final Collection<ObjectStatus> removed_p,
      final Collection<ObjectStatus> added_p,
       final Collection<ExtendedObjectStatus> removedExtended_p,
        final Collection<ExtendedObjectStatus> addedExtended_p)
    {
        super(source_p, removed_p, added_p);

        assert removedExtended_p != null : "removedExtended is not " +
         "optional";
        // Uses the same 0 and Integer.MAX_VALUE arguments as the base class's sets.
        removedExtended = new XOASet<ExtendedObjectStatus>(
         removedExtended_p, 0, Integer.MAX_VALUE);

        assert addedExtended_p != null : "addedExtended is not optional";
        addedExtended = new XOASet<ExtendedObjectStatus>(
         addedExtended_p, 0, Integer.MAX_VALUE);

    }
}
