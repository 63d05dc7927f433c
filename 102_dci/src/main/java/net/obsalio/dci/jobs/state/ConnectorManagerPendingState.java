/*
 * Pending state of a connector manager: the inherited intervention flag plus a pending kind, both
 * set once.
 */
package net.obsalio.dci.jobs.state;

/**
 * State of a connector manager that is pending.
 */
public final class ConnectorManagerPendingState
    extends ConnectorManagerState
{
    private static final long serialVersionUID = 6079380959242357145L;

    public final ConnectorManagerPendingStateKind pendingKind;

    public ConnectorManagerPendingState (
        final boolean interventionRequired_p,
        final ConnectorManagerPendingStateKind pendingKind_p )
    {
        super( interventionRequired_p );
        // A null kind is caught only when assertions are enabled.
        assert ( pendingKind_p != null ) : "pendingKind is not optional";
        this.pendingKind = pendingKind_p;
    }
}
