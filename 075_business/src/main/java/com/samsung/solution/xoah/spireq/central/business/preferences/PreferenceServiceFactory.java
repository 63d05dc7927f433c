/*
 * Acts as an OSGi service factory, so the framework calls getService for each requesting bundle.
 * Each bundle gets its own PreferencesImpl tagged with its symbolic name, and all of them share
 * one data handler.
 */
package com.samsung.solution.xoah.spireq.central.business.preferences;

import net.obsalio.preferences.Preferences;
import net.obsalio.preferences.UserPreferences;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;

public class PreferenceServiceFactory implements Preferences, ServiceFactory {

	/**
	 * This field is static, so constructing another factory replaces the handler used by every
	 * later getService call.
	 */
	private static PrefDataHandler dataHandler;

	private LogService logService;

    public PreferenceServiceFactory(LogService aLogService,
    		PrefDataHandler aDataHandler) {
    	logService = aLogService;
    	dataHandler = aDataHandler;
    	
    }
    
	@Override
	public Object getService(Bundle bundle, ServiceRegistration registration) {
		return new PreferencesImpl(bundle.getSymbolicName(), dataHandler);
		
	}

	/**
	 * Nothing is released when a bundle gives the service back.
	 */
	@Override
	public void ungetService(Bundle bundle, ServiceRegistration registration,
			Object service) {
		
	}

	@Override
	public UserPreferences getUserPreference(String userId) {
		return null;
	}

	@Override
	public UserPreferences getUserPreference(String bundleId, String userId) {
		return null;
	}
	
	public void initialized() {

		logService.log(LogService.LOG_DEBUG, "PreferenceServiceFactory(initialized)");
	}

}
