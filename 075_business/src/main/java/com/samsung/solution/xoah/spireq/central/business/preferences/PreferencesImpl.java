package com.samsung.solution.xoah.spireq.central.business.preferences;

import net.obsalio.preferences.Preferences;
import net.obsalio.preferences.UserPreferences;

/**
 * Preferences service of one requesting bundle; without a bundle id the preferences of the
 * requesting bundle itself are used.
 */
public class PreferencesImpl implements Preferences {

	private String serviceCaller;
	private PrefDataHandler dataHandler;

	public PreferencesImpl(String serviceCaller, PrefDataHandler dataHandler) {
		this.serviceCaller = serviceCaller;
		this.dataHandler = dataHandler;
	}

	@Override
	public UserPreferences getUserPreference(String userId) {
		return getUserPreference(serviceCaller, userId);
	}

	@Override
	public UserPreferences getUserPreference(String bundleId, String userId) {
		return new UserPreferencesImpl(new PrefColumn(serviceCaller, bundleId, userId, null), dataHandler);
	}
}
