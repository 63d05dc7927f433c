/*
 * Abstract base for lease events; the package-private constructor keeps subclasses inside this
 * package.
 */
package net.obsalio.dci.leases;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class LeaseEvent extends Event {
    private static final long serialVersionUID = 5997783967063252654L;

    LeaseEvent(Observable source_p) {
        super(source_p);
    }
}
