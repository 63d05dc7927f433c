/*
 * Concrete lifecycle event that carries only its source and declares no fields besides
 * serialVersionUID.
 */
package net.obsalio.dci.lifecycle;

import net.obsalio.dci.events.Observable;

public final class ObjectDestroyedEv
                         extends LifecycleEvent {
    private static final long serialVersionUID = -2510249103979838436L;

    public ObjectDestroyedEv(Observable source_p) {
        super(source_p);
    }
}
