package net.obsalio.ws.v1.jobmgt;

/**
 * The state of a job.
 */
public class JobStateDetails {

    public JobStateKind state;

    public JobSubStateKind subState;
}
