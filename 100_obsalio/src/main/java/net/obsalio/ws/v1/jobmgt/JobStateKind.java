package net.obsalio.ws.v1.jobmgt;

/**
 * The state of a job.
 */
public enum JobStateKind {
    JSK_JOB_COMPLETE_STATE,
    JSK_JOB_CREATED_STATE,
    JSK_JOB_INTERVENTION_REQUIRED_STATE,
    JSK_JOB_IN_PROGRESS_STATE,
    JSK_JOB_PENDING_STATE
}
