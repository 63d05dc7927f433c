/*
 * Abstract base for events raised from an Observable source, placing doc tree connector events
 * under the shared Event type.
 */
package net.obsalio.dci.doctreeconnector;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class DocTreeConnectorEvent extends Event
{

    private static final long serialVersionUID = 8538070043429358400L;

    /**
     * Package-private, so concrete connector events can only be subclasses declared in this
     * package.
     */
    DocTreeConnectorEvent(Observable source_p)
    {
        super(source_p);
    }
}
