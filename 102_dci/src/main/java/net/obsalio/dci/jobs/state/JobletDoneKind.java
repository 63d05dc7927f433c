package net.obsalio.dci.jobs.state;

/**
 * Kinds of completion a Joblet implementation can supply. Normal is the basic
 * kind, but the others can be used to specify well defined ways a Joblet can
 * complete.
 */
public enum JobletDoneKind
{
    // Joblet completed in success
    JLDK_NORMAL,

    // Joblet was cancelled
    JLDK_CANCELED,

    // Joblet completed with errors
    JLDK_ERRORS,

    // Joblet completed with warnings
    JLDK_WARNINGS;
}
