/*
 * What a pending job is waiting for: start, scheduling or build.
 */
package net.obsalio.dci.jobs.state;

public enum JobPendingStateKind
{
    JPK_AWAITING_START,
    JPK_AWAITING_SCHEDULING,
    JPK_AWAITING_BUILD;
}
