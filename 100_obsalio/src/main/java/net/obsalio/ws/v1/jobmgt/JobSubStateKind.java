package net.obsalio.ws.v1.jobmgt;

/**
 * The detailed state of a job.
 */
public enum JobSubStateKind {
    JSSK_SUCCESSFUL
}
