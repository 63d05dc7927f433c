package net.obsalio.dci.jobs.state;

/**
 * JLIPK_STOPPED is the kind the stoppedDetails field refers to.
 */
public enum JobletInProgressStateKind
{
    // joblet is proceeding
    JLIPK_PROGRESSING,

    // joblet is canceling
    JLIPK_CANCELING,

    // joblet is terminating
    JLIPK_TERMINATING,

    // processing stopped
    JLIPK_STOPPED;
}
