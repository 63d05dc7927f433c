package net.obsalio.internal.configuration;

/**
 * Service holding system settings of the device by name, e.g. "JobLogging".
 */
public interface InternalSystemConfiguration {

    /**
     * Returns the value of the setting, or null when it is not set.
     */
    String get(String name);

    /**
     * Sets the value of the setting.
     */
    void put(String name, String value);
}
