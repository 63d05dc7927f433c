package net.obsalio.ws.v1.jobmgt.jobs.job;

import java.util.List;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.jobmgt.Job;

/**
 * A job of the device.
 */
public interface IJob {

    /**
     * Returns the job; the parameters may be null.
     */
    Job get(Object parameters) throws RequestException;

    /**
     * Cancels the job; problems are added to the given list.
     */
    void cancel(CancelJobParams parameters, List<CancelJobStatus> status) throws RequestException;
}
