package com.samsung.solutions.xoah.spireq.central.localapi.configuration;

/**
 * Stores the system configuration as key/value pairs.
 */
public interface ISystemConfigurationDao {

    /**
     * @return the value stored for the key, or null
     */
    String get(String key);

    /**
     * Stores the value for the key on behalf of the given caller.
     *
     * @return true if the value was stored
     */
    boolean put(String serviceCaller, String key, String value);
}
