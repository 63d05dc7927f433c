/*
 * Gives one bundle and user a view of their named presets, each addressed by a PrefColumn of owner
 * bundle, bundle id, user id and preset id. Listing, existence checks and clearing go to the DAO
 * held by PrefDataHandler. getPreset only builds a PresetImpl handle and does not touch storage.
 */
package com.samsung.solution.xoah.spireq.central.business.preferences;

import com.samsung.solution.xoah.spireq.central.business.configuration.helper.ParamChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.preferences.Preset;
import net.obsalio.preferences.UserPreferences;

public class UserPreferencesImpl implements UserPreferences {

	private PrefColumn idParam;
	private PrefDataHandler dataHandler;
	/**
	 * Preset id used by the no-argument getPreset, which passes it through the same id format
	 * check as any other id.
	 */
	private final String singlePreset = "default";
	
	private String serviceCaller;
	private String bundleId;
	private String userId;
	
	public UserPreferencesImpl(PrefColumn idParam,
			PrefDataHandler dataHandler) {
		this.dataHandler = dataHandler;
		this.idParam = idParam;
		this.serviceCaller = idParam.getOwnerBundle();
		this.bundleId = idParam.getBundleId();
		this.userId = idParam.getUserId();
	}

	/**
	 * Deletes by this bundle and user through the DAO and returns the DAO's result unchanged.
	 */
	@Override
	public int clear() {
		int result = 0;
		result = dataHandler.getPreferencesDao().deleteByUser(idParam.getBundleId(), idParam.getUserId());
		return result;
		
	}
	@Override
	public Map<String, Preset> getAllPreset() {

		List<String> presetList = dataHandler.getPreferencesDao().selectPresetList(idParam.getBundleId(), idParam.getUserId());
		
		// A null list from the DAO yields null rather than an empty map. Duplicate preset ids in
		// the list collapse into one map entry.
		if( presetList != null ) {
			
			Map<String, Preset> result = new HashMap<String, Preset>();
			
			for (String presetId : presetList) {
				PrefColumn param = new PrefColumn(serviceCaller, bundleId, userId, presetId);
				result.put(presetId, new PresetImpl(param, dataHandler));
			}
			
			return result;
		}
		
		return null;
		
	}
	@Override
	public Preset getPreset() {
		
		return getPreset(singlePreset);
	}
	@Override
	public Preset getPreset(String presetId) {
		
		Preset preset = null;
		ParamChecker.checkIdFormat(presetId);
		
		PrefColumn param = new PrefColumn(serviceCaller, bundleId, userId, presetId);
		preset = new PresetImpl(param, dataHandler);
		
		return preset;
		
	}
	@Override
	public boolean exists(String presetId) {
		
		boolean bRetVal = false;
		
		ParamChecker.checkIdFormat(presetId);

		List<String> presetList = dataHandler.getPreferencesDao().selectPresetList(idParam.getBundleId(), idParam.getUserId());
		// Null from the DAO is treated as no presets, so the result stays false.
		if( presetList != null ) 
			return presetList.contains(presetId);

		return bRetVal;
	}

}
