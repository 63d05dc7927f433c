/*
 * Single-valued kind for a connector that is in progress.
 */
package net.obsalio.dci.jobs.state;

public enum ConnectorInProgressStateKind
{
    CIPK_IN_PROGRESS;
}
