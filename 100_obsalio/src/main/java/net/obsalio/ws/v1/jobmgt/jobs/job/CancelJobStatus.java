package net.obsalio.ws.v1.jobmgt.jobs.job;

/**
 * A problem reported when a job is cancelled.
 */
public class CancelJobStatus {

    public String message;
}
