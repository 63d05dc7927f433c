/*
 * Single-valued kind for a connector that is pending.
 */
package net.obsalio.dci.jobs.state;

public enum ConnectorPendingStateKind
{
    CPK_PENDING;
}
