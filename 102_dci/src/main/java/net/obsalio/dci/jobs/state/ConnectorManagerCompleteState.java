/*
 * Finished state of a connector manager: the intervention flag plus a completion kind, reusing
 * ConnectorCompleteStateKind instead of a manager-specific enum.
 */
package net.obsalio.dci.jobs.state;

public final class ConnectorManagerCompleteState
    extends ConnectorManagerState
{
    private static final long serialVersionUID = 961229220890068875L;

    public final ConnectorCompleteStateKind completionKind;

    public ConnectorManagerCompleteState (
        final boolean interventionRequired_p,
        final ConnectorCompleteStateKind completionKind_p )
    {
        super( interventionRequired_p );
        // Enforced only when assertions are enabled.
        assert ( completionKind_p != null ) : "completionKind is not optional";
        this.completionKind = completionKind_p;
    }
}
