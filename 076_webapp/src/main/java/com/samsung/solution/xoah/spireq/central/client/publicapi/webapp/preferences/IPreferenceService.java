/*
 * Preferences are keyed by application id and preset id; no method takes a user id.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.preferences;

import java.util.Collection;

/**
 * Preferences of the current user, exposed to the client.
 */
public interface IPreferenceService {

	UserPreferenceDto getCurrentUserPreference(String applicationId, String presetId);

	Collection<UserPreferenceDto> getCurrentUserPreferences(String applicationId);

	void deleteCurrentUserPreference(String applicationId, String presetId);

	/**
	 * The only method that declares a checked exception, and it declares the broad Exception.
	 */
	void setCurrentUserPreference(UserPreferenceDto userPreference) throws Exception;
}
