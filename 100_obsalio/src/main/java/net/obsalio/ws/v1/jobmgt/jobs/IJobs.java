package net.obsalio.ws.v1.jobmgt.jobs;

import java.util.List;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.jobmgt.Job;
import net.obsalio.ws.v1.jobmgt.jobs.job.IJob;

/**
 * The jobs of the device.
 */
public interface IJobs {

    /**
     * Returns the ids of the jobs selected by the parameters (null for all), at most maxResults from
     * startIndex (1 for the first); the jobs are added to the given list when it is not null.
     */
    Jobs get(GetJobListParams parameters, int maxResults, int startIndex, List<Job> jobs) throws RequestException;

    /**
     * Returns the job with the given id.
     */
    IJob job(Integer jobId);
}
