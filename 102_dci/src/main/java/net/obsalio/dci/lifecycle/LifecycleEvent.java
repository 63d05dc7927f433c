/*
 * Abstract base for lifecycle events; its package-private constructor lets only this package
 * subclass it.
 */
package net.obsalio.dci.lifecycle;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class LifecycleEvent extends Event {
    private static final long serialVersionUID = 1127252810645657280L;
    LifecycleEvent(Observable source_p) {
        super(source_p);
    }
}
