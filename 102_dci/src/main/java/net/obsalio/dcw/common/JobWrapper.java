package net.obsalio.dcw.common;

/**
 * A job created on the device.
 */
public interface JobWrapper {

    /**
     * Starts the job.
     */
    void start();

    /**
     * Returns the id of the job on the device.
     */
    String getID();
}
