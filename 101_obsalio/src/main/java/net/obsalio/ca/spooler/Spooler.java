package net.obsalio.ca.spooler;

import java.util.Collection;
import java.util.Map;

import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.ca.spooler.job.SpoolJob;

/**
 * The device's spooler: the print jobs kept on the device, in order, and the policy saying which kinds of job
 * it holds.
 */
public interface Spooler {

    /**
     * Returns the spooled jobs in their order, or null when there are none.
     */
    Collection<SpoolJob> getJobsInOrder();

    /**
     * Returns the spooled job with the given id, or null.
     */
    SpoolJob getJob(String jobId);

    /**
     * Removes the spooled job with the given id.
     */
    void removeJob(String jobId) throws UnsupportedSpoolJobStatusException;

    /**
     * Tells the spooler that the job has started printing.
     */
    void startedPrinting(String jobId) throws UnsupportedSpoolJobStatusException;

    /**
     * Tells the spooler that the job has been printed.
     */
    void completedPrinting(String jobId) throws UnsupportedSpoolJobStatusException;

    /**
     * Keeps a printed job in the spooler so that it can be printed again.
     */
    void reuseForPrinting(String jobId) throws UnsupportedSpoolJobStatusException;

    /**
     * Returns the policy per job type, or null when no policy is set.
     */
    Map<SpoolJob.Type, SpoolPolicy.Policy> getPolicy();

    /**
     * Sets the policy per job type and enables it.
     */
    void enablePolicy(Map<SpoolJob.Type, SpoolPolicy.Policy> policy);

    /**
     * Disables the policy: jobs are printed as they come.
     */
    void disablePolicy();
}
