/*
 * An event reporting which statuses were removed and which were added. Both collections are
 * required and are copied into XOASets. Unlike the abstract StatusEvent, this class is concrete
 * and open to extension, and ExtendedStatusChangeEv builds on it.
 */
package net.obsalio.dci.statusbasics;

import java.util.Collection;

import net.obsalio.dci.events.Observable;
import net.obsalio.types.collections.XOASet;

public class StatusChangeEv extends StatusEvent
{
    private static final long serialVersionUID = 8324835677407507199L;

    public final XOASet<ObjectStatus> removed;

    public final XOASet<ObjectStatus> added;

    public StatusChangeEv(
                          final Observable source_p,
                          final Collection<ObjectStatus> removed_p,
                          final Collection<ObjectStatus> added_p
                          )
    {
        super(source_p);

        // An empty collection means nothing changed on that side, and only null is asserted
        // against.
        assert removed_p != null : "removed is not optional";
        removed = new XOASet<ObjectStatus>(removed_p, 0,
                Integer.MAX_VALUE);

        assert added_p != null : "added is not optional";
        added = new XOASet<ObjectStatus>(added_p, 0,
                Integer.MAX_VALUE);
    }

}
