package com.samsung.solutions.xoah.spireq.central.localapi.configuration;

/**
 * The system configuration as seen by the system itself, e.g. to keep the device serial number.
 */
public interface InternalSystemConfiguration {

    /**
     * @return the value stored for the key, or null
     */
    String get(String key);

    /**
     * @return true if the value was stored
     */
    boolean put(String key, String value);
}
