/*
 * Abstract base for status events. Its package-private constructor limits subclasses to this
 * package.
 */
package net.obsalio.dci.statusbasics;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract
class StatusEvent
extends Event
{
    private static final long serialVersionUID = 2913194429356099816L;

    StatusEvent(final Observable source_p) {
        super(source_p);
    }
}
