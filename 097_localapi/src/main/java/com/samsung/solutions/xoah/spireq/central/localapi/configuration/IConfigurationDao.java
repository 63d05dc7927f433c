/*
 * Declares a configuration store addressed by a key within a group, with single and whole-group
 * reads, single and bulk writes, and an update that can insert when asked.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.configuration;

import java.util.Map;

/**
 * Interface to demonstrate a simple DAO service for configuration
 */
public interface IConfigurationDao
{

    String get(String key, String group);

    Map<String, String> getAll(String group);

    boolean put(String key, String groupId, String userId, String value);

    boolean putAll(String key, String groupId, Map<String, String> paramValuesAsMap, boolean force);

    boolean update(String key, String groupId, String userId, String configValue, boolean insertIfNotExist);

    /**
     * Deletes return an int, while the write methods return a boolean, so callers get a number
     * back rather than a success flag.
     */
    int delete(String key, String groupId, String userId);

    int deleteAll(String group, String userId);
}
