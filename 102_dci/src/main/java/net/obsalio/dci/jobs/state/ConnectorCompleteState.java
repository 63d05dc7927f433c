/*
 * State of a connector that has finished, adding to the shared connector flags a kind that tells
 * how it completed.
 */
package net.obsalio.dci.jobs.state;

public final class ConnectorCompleteState
    extends ConnectorState
{
    private static final long serialVersionUID = 5252415083650117887L;

    public final ConnectorCompleteStateKind completionKind;

    public ConnectorCompleteState (
        final boolean interventionRequired_p,
        final ConnectionTypeAdditionState consumerAdditionState_p,
        final ConnectionTypeAdditionState producerAdditionState_p,
        final ConnectorCompleteStateKind completionKind_p )
    {
        super(
            interventionRequired_p,
            consumerAdditionState_p,
            producerAdditionState_p );
        // The three inherited fields are asserted by ConnectorState first; this check also runs
        // only with assertions enabled.
        assert ( completionKind_p != null ) : "completionKind is not optional";
        this.completionKind = completionKind_p;
    }
}
