package net.obsalio.ca.spooler.exception;

/**
 * Thrown when the status of a spooled job does not allow the operation asked for.
 */
public class UnsupportedSpoolJobStatusException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String jobId;

    public UnsupportedSpoolJobStatusException(String jobId, String message) {
        super(message);
        this.jobId = jobId;
    }

    /**
     * Returns the id of the job.
     */
    public String getJobId() {
        return jobId;
    }
}
