/*
 * Phases of a running job, with being held as a separate value.
 */
package net.obsalio.dci.jobs.state;

public enum JobInProgressStateKind
{
    JIPK_PROGRESSING,
    JIPK_CANCELING,
    JIPK_TERMINATING,
    JIPK_HELD
    // no HELD_IN_PROGRESS
}
