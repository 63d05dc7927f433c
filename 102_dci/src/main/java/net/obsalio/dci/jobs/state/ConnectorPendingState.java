/*
 * Pending state of a connector, combining the intervention flag and the consumer and producer
 * addition states from the base with a pending kind.
 */
package net.obsalio.dci.jobs.state;

/**
 * State of a connector that is pending.
 */
public final class ConnectorPendingState
    extends ConnectorState
{
    private static final long serialVersionUID = -3025251537377148468L;

    public final ConnectorPendingStateKind pendingKind;

    public ConnectorPendingState (
        final boolean interventionRequired_p,
        final ConnectionTypeAdditionState consumerAdditionState_p,
        final ConnectionTypeAdditionState producerAdditionState_p,
        final ConnectorPendingStateKind pendingKind_p )
    {
        super(
            interventionRequired_p,
            consumerAdditionState_p,
            producerAdditionState_p );
        // Checked after the base constructor has asserted both addition states, and only with
        // assertions enabled.
        assert ( pendingKind_p != null ) : "pendingKind is not optional";
        this.pendingKind = pendingKind_p;
    }
}
