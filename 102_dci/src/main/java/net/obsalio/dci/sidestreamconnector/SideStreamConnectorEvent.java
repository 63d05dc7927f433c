/*
 * Abstract base for events raised from side-stream connectors. Its package-private constructor
 * limits subclasses to this package.
 */
package net.obsalio.dci.sidestreamconnector;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class SideStreamConnectorEvent
extends Event
{
    private static final long serialVersionUID = -4898845894601693082L;

    SideStreamConnectorEvent(final Observable source_p) {
        super(source_p);
    }

}
