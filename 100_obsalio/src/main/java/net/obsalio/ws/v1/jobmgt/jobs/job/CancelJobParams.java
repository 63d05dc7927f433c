package net.obsalio.ws.v1.jobmgt.jobs.job;

/**
 * Parameters of cancelling a job.
 */
public class CancelJobParams {
}
