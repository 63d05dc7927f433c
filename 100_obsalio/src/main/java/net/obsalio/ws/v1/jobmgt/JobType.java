package net.obsalio.ws.v1.jobmgt;

/**
 * The type of a job.
 */
public enum JobType {
    JT_COPY_JOB,
    JT_FAX_SEND_JOB,
    JT_PRINT_JOB,
    JT_SCAN_JOB
}
