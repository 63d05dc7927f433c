/*
 * Gives one preset of a user's preferences as key and value calls. Each method passes the bundle
 * id, user id and preset id held in the PrefColumn, plus the key or map it was given, to the
 * preferences DAO, which it asks the data handler for anew on every call. The keys given to get,
 * put and delete, and the map given to putAll, go through ParamChecker before the DAO is reached.
 * getAll and deleteAll take no argument and run no check.
 */
package com.samsung.solution.xoah.spireq.central.business.preferences;

import com.samsung.solution.xoah.spireq.central.business.configuration.helper.ParamChecker;

import java.util.Map;

import net.obsalio.preferences.Preset;

/**
 * One preset of a user's preferences, read and written through the preferences DAO.
 */
public class PresetImpl implements Preset {

	private PrefColumn param;
	private PrefDataHandler dataHandler;

	public PresetImpl(PrefColumn param, PrefDataHandler dataHandler) {
		this.param = param;
		this.dataHandler = dataHandler;
	}

	@Override
	public String get(String pref) {
		ParamChecker.checkIdFormat(pref);
		return dataHandler.getPreferencesDao().selectByKey(param.getBundleId(), param.getUserId(),
				param.getPresetId(), pref);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, String> getAll() {
		return dataHandler.getPreferencesDao().selectByPreset(param.getBundleId(), param.getUserId(),
				param.getPresetId());
	}

	@Override
	public boolean put(String pref, String value) {
		// The key check runs before the DAO call, so a key ParamChecker turns down never gets to
		// the store.
		ParamChecker.checkIdFormat(pref);
		return dataHandler.getPreferencesDao().putKey(param.getBundleId(), param.getUserId(), param.getPresetId(),
				pref, value);
	}

	@Override
	public boolean putAll(Map<String, String> prefs) {
		// The whole map is checked before insertAll, so the DAO is never reached with a map that
		// fails the check.
		ParamChecker.checkStringMapParameter(prefs);
		return dataHandler.getPreferencesDao().insertAll(param.getBundleId(), param.getUserId(),
				param.getPresetId(), prefs);
	}

	@Override
	public int delete(String name) {
		ParamChecker.checkIdFormat(name);
		// The returned count comes from the DAO.
		return dataHandler.getPreferencesDao().deleteByKey(param.getBundleId(), param.getUserId(),
				param.getPresetId(), name);
	}

	@Override
	public int deleteAll() {
		return dataHandler.getPreferencesDao().deleteByPreset(param.getBundleId(), param.getUserId(),
				param.getPresetId());
	}
}
