/*
 * Single-valued kind for a connector manager that is in progress.
 */
package net.obsalio.dci.jobs.state;

public enum ConnectorManagerInProgressStateKind
{
    CMIPK_IN_PROGRESS;
}
