/*
 * Carries the user, application and preset ids together with a map of preference values.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.preferences;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.preferences.Preset;

/**
 * POJO representation of one preset of a user's preferences of an application.
 */
public class UserPreferenceDto {

	private String userId;
	private String applicationId;
	private String presetId;
	/**
	 * Starts as an empty map, so a DTO built without a preset still has a non-null map unless
	 * setPreferenceMap replaces it.
	 */
	private Map<String, Object> preferenceMap = new HashMap<String, Object>();

	public UserPreferenceDto() {
	}

	/**
	 * Copies all values of the preset.
	 */
	public UserPreferenceDto(String userId, String applicationId, String presetId, Preset preset) {
		this.userId = userId;
		this.applicationId = applicationId;
		this.presetId = presetId;
		// Both null checks are needed: a null preset, or a preset whose getAll() returns null,
		// leaves the map empty instead of throwing.
		if (preset != null && preset.getAll() != null) {
			// Entries are copied into this DTO's own map, so the DTO and the preset do not share a
			// map object.
			this.preferenceMap.putAll(preset.getAll());
		}
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getPresetId() {
		return presetId;
	}

	public void setPresetId(String presetId) {
		this.presetId = presetId;
	}

	public Map<String, Object> getPreferenceMap() {
		return preferenceMap;
	}

	public void setPreferenceMap(Map<String, Object> preferenceMap) {
		this.preferenceMap = preferenceMap;
	}
}
