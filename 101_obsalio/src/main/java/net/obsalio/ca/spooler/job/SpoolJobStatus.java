package net.obsalio.ca.spooler.job;

/**
 * The status of a spooled job.
 */
public enum SpoolJobStatus {
    stored,
    store_failed,
    printing,
    printed,
    print_failed,
    removed,
    remove_failed;

    /**
     * Returns the message of the status.
     */
    public String getMessage() {
        return name();
    }
}
