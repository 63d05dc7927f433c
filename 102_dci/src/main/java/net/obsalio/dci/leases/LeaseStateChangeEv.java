package net.obsalio.dci.leases;

import net.obsalio.dci.events.Observable;

/**
 * LeaseStateChangeEv.
 */
public final class LeaseStateChangeEv
                         extends LeaseEvent {
    private static final long serialVersionUID = -4070957308476181679L;
    /**
     * Holds the state the lease moved to, not the state it left.
     */
    public final LeaseState newState;

    /**
     * Constructor.
     *
     * @param source_p The source of this event.
     * @param newState_p Specifies if the lease state is now valid or expired.
     */
    public LeaseStateChangeEv(Observable source_p, LeaseState newState_p) {
        super(source_p);
        // Checked only with assertions enabled; without them a null state is stored as given.
        assert (newState_p != null) : "newState is not optional";
        this.newState = newState_p;
    }
}
