/*
 * Lets the signed-in user read, list, clear and write their own stored presets for an application.
 * Each public method first gets the user id from the security context through getCurrentUserId. It
 * then checks its arguments, loads that user's UserPreferences for the application from the
 * injected Preferences service, and works on the Preset objects it returns. Results go back as
 * UserPreferenceDto values that carry the user id, application id and preset id.
 * setCurrentUserPreference checks every value before it writes any, so one bad value leaves the
 * preset unchanged.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.preferences.IPreferenceService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.preferences.UserPreferenceDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.preferences.Preferences;
import net.obsalio.preferences.Preset;
import net.obsalio.preferences.UserPreferences;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

public class PreferenceServiceImpl implements IPreferenceService {
	private final LogService logService;
	private final Preferences preferencesService;

	public PreferenceServiceImpl(LogService logService, Preferences preferencesService) {
		this.logService = logService;
		this.preferencesService = preferencesService;
	}
	/**
	 * Fetches a user's current preferences for the specified preference id.
	 * 
	 * @param applicationId
	 * 			the application id 
	 * @param presetId
	 *            the preference id
	 * 
	 * @return An UserPreferenceDto object with the user's current preferences
	 * for the specified preference id.
	 */
	public UserPreferenceDto getCurrentUserPreference(String applicationId, String presetId) {
		// The user is looked up before the argument checks, so a failure in that lookup comes
		// before any IllegalArgumentException.
		String userId = getCurrentUserId();
		logService.log(LogService.LOG_DEBUG, "IPreferenceService(getCurrentUserPreference) presetId: " + presetId);

		if((applicationId == null) || (presetId == null)){
			throw new IllegalArgumentException("IPreferenceService(getCurrentUserPreference): invalid parameter specified.");
		}

		UserPreferences userPreferences = preferencesService.getUserPreference(applicationId,userId);
		// The preset goes into the DTO exactly as returned, with no null check, unlike the listing
		// method below, which skips null presets.
		Preset preset = userPreferences.getPreset(presetId);

		return new UserPreferenceDto(userId, applicationId,presetId,preset);
	}
	
    /**
     * Fetches a user's all preferences  
     */
	public Collection<UserPreferenceDto> getCurrentUserPreferences(String applicationId){
		String userId = getCurrentUserId();
		logService.log(LogService.LOG_DEBUG, "IPreferenceService(getCurrentUserPreferences) applicationId: " + applicationId);

		if(applicationId == null){
			throw new IllegalArgumentException("IPreferenceService(getCurrentUserPreferences): invalid parameter specified.");
		}
		
		UserPreferences userPreferences = preferencesService.getUserPreference(applicationId,userId);
        List<UserPreferenceDto> userPreferenceList = new ArrayList<UserPreferenceDto>();
		// A null map gives an empty list, and null presets are skipped. For example, {a->P1,
		// b->null} gives one DTO with presetId "a". Output order follows the map's key iteration.
		Map<String, Preset> presetMap = userPreferences.getAllPreset();
		if(presetMap != null){
			Set<String> keySet = presetMap.keySet();
			for(String key : keySet){
				Preset preset = presetMap.get(key);
				if(preset != null){
					UserPreferenceDto userPreferenceDto = new UserPreferenceDto(userId, applicationId,key,preset);
					userPreferenceList.add(userPreferenceDto);
				}
			}
		}
	    return userPreferenceList;		
	}

    /**
     * Deletes a user's current preference for the specified id.
     *
     * @param applicationId
     *          the application id
     * @param presetId
     *          the preset id
     */
    public void deleteCurrentUserPreference(String applicationId, String presetId) {
    	String userId = getCurrentUserId();
		logService.log(LogService.LOG_DEBUG, "IPreferenceService(getCurrentUserPreference) preferenceId: " + presetId);

		if((applicationId == null) || (presetId == null)){
			throw new IllegalArgumentException("IPreferenceService(getCurrentUserPreference): invalid parameter specified.");
		}

		UserPreferences userPreferences = preferencesService.getUserPreference(applicationId,userId);
		Preset preset = userPreferences.getPreset(presetId);
		// A missing preset makes the call a silent no-op. Otherwise deleteAll empties the preset
		// in place.
		if(preset != null) {
			preset.deleteAll();
		}
    }

    /**
     * Sets a user's current preferences for the specified user preference.
     *
     * @param userPreference
     *            the user preference
     */
    public void setCurrentUserPreference(UserPreferenceDto userPreference) throws Exception {
    	// bError and sb gather every bad entry, so the single exception lists all offending keys,
    	// not just the first.
    	boolean bError = false;
        StringBuffer sb = new StringBuffer();
        
    	String userId = getCurrentUserId();
	if((userPreference == null) || 
		(userPreference.getApplicationId()== null) || (userPreference.getPresetId()==null)){
    		throw new IllegalArgumentException("IPreferenceService(setCurrentUserPreference): invalid parameter specified.");
    	}
    	
		logService.log(LogService.LOG_DEBUG, "IPreferenceService(setCurrentUserPreference) applicationId: " + userPreference.getApplicationId() + " preferenceId: " + userPreference.getPresetId());

		UserPreferences userPreferences = preferencesService.getUserPreference(userPreference.getApplicationId(),userId);
		Preset preset = userPreferences.getPreset(userPreference.getPresetId());

		Set<String> keySet = userPreference.getPreferenceMap().keySet();
		// This is a check-only pass. A null value also fails instanceof, so nulls are rejected
		// too. For example, {"a":"x","b":5} logs key b, throws, and writes neither a nor b.
		for(Iterator<String> iterator = keySet.iterator(); iterator.hasNext();){
			String key = iterator.next();
			Object value = userPreference.getPreferenceMap().get(key);
			if(!(value instanceof String)){
				sb.append("IPreferenceService(setCurrentUserPreference) key: " + key + " value is not a string: " + value + "\n");
				logService.log(LogService.LOG_ERROR, "IPreferenceService(setCurrentUserPreference) key: " + key + " value is not a string: " + value);
				bError = true;
			}
		}

		if(bError){
    		throw new IllegalArgumentException("IPreferenceService(setCurrentUserPreference) invalid value specified sb: " + sb.toString());
    	}

		// This pass runs only after every value has been shown to be a String, so the cast cannot
		// fail. Keys are written in key-set order.
		for(String key : keySet){
			preset.put(key, (String) userPreference.getPreferenceMap().get(key));
		}
    }

    /**
     * @return the current user id.
     */
    protected String getCurrentUserId() {
		// The id is the resource id of the authenticated user's details, converted with toString.
		return SecurityUtils.getUserDetails().getResourceId().toString();
    }

}
