/*
 * Logs every configuration change it receives at info level, quoting the application id, property
 * and new value; it keeps no state.
 */
package com.samsung.solution.app.base.central.business.logging;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationListener;

import org.apache.log4j.Logger;

public class ConfigurationLoggingService implements IConfigurationListener {

	private static final Logger logger = Logger.getLogger(ConfigurationLoggingService.class);

	@Override
	public void onConfigurationChange(String applicationId, String property, String valueToBeStored) {
		logger.info("System changed: applicationId=\"" + applicationId + "\", property=\"" + property + "\", new value=\"" + valueToBeStored
				+ "\"");
	}
}
