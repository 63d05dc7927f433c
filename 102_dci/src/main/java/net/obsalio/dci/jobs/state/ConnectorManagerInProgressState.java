/*
 * In-progress state of a connector manager, holding the inherited intervention flag and an
 * in-progress kind; unlike connector states it carries no addition states.
 */
package net.obsalio.dci.jobs.state;

/**
 * State of a connector manager that is in progress.
 */
public final class ConnectorManagerInProgressState
    extends ConnectorManagerState
{
    private static final long serialVersionUID = 7169762574506595713L;

    public final ConnectorManagerInProgressStateKind inProgressKind;

    public ConnectorManagerInProgressState (
        final boolean interventionRequired_p,
        final ConnectorManagerInProgressStateKind inProgressKind_p )
    {
        super( interventionRequired_p );
        // A null kind is rejected only when assertions are enabled.
        assert ( inProgressKind_p != null ) : "inProgressKind is not optional";
        this.inProgressKind = inProgressKind_p;

    }
}
