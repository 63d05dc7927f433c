package net.obsalio.ca.logging;

/**
 * Service holding the job log and image log settings of the device.
 */
public interface LogConfiguration {

    /**
     * Returns the current log settings.
     */
    LogMode getLogMode();

    /**
     * Replaces the log settings.
     */
    void setLogMode(LogMode logMode);
}
