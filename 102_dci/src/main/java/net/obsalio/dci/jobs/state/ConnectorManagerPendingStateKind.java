/*
 * Single-valued kind for a connector manager that is pending.
 */
package net.obsalio.dci.jobs.state;

public enum ConnectorManagerPendingStateKind
{
    CMPK_PENDING;

}
