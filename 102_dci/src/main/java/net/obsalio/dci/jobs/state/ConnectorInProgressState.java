/*
 * Connector state for the in-progress phase, pairing the shared intervention and addition flags
 * with an in-progress kind, all in final fields.
 */
package net.obsalio.dci.jobs.state;

/**
 * State of a connector that is in progress.
 */
public final class ConnectorInProgressState
    extends ConnectorState
{
    private static final long serialVersionUID = -2263863495972481901L;

    /**
     * CIPK_IN_PROGRESS is currently the only possible value.
     */
    public final ConnectorInProgressStateKind inProgressKind;

    public ConnectorInProgressState (
        final boolean interventionRequired_p,
        final ConnectionTypeAdditionState consumerAdditionState_p,
        final ConnectionTypeAdditionState producerAdditionState_p,
        final ConnectorInProgressStateKind inProgressKind_p )
    {
        // The superclass asserts both addition states non-null before this constructor checks its
        // own kind.
        super(
            interventionRequired_p,
            consumerAdditionState_p,
            producerAdditionState_p );
        assert ( inProgressKind_p != null ) : "inProgressKind is not optional";
        this.inProgressKind = inProgressKind_p;

    }
}
