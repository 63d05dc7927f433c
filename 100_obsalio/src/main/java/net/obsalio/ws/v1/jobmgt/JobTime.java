package net.obsalio.ws.v1.jobmgt;

import net.obsalio.ws.v1.DateTime;

/**
 * The times of a job.
 */
public class JobTime {

    public DateTime jobSubmittedTime;

    public DateTime jobCompletedTime;
}
