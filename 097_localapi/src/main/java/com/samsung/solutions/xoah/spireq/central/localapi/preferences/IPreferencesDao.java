/*
 * Declares a preference store scoped by group, user and preset name. It offers per-key reads,
 * writes and deletes, whole-preset reads, inserts and deletes, per-user deletes and a listing of a
 * user's presets.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.preferences;

import java.util.List;
import java.util.Map;

/**
 * Interface to demonstrate a simple DAO service for preferences
 */
public interface IPreferencesDao
{
    int deleteByKey(String userId, String group, String presetId, String key);

    int deleteByPreset(String userId, String group, String presetId);

    String selectByKey(String userId, String group, String presetId, String key);

    /**
     * Takes group before user, while the key-level methods take user first, so the argument order
     * must be checked at each call site.
     */
    Map selectByPreset(String group, String userId, String pset);
    boolean putKey(String groupId, String userId, String presetName, String key, String value);

    boolean insertAll(String groupId, String userId, String presetName, Map<String, String> hierarchalPresetMap);

    int deleteByUser(String groupId, String userName);

    List selectPresetList(String groupId, String userId);
}
