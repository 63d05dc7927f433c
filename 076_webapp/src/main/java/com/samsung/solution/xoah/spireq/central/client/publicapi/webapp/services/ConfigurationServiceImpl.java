/*
 * Reads and updates per-bundle configuration for the client through the Configuration service.
 * getConfiguration wraps a BundleConfiguration into a ConfigurationDto. setConfiguration looks up
 * the same BundleConfiguration by id and writes the DTO's map into it, so only ids that already
 * exist can be written.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.configuration.ConfigurationDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.configuration.IConfigurationService;

import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.configuration.SystemConfiguration;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.log.LogService;

public class ConfigurationServiceImpl implements IConfigurationService {

	private final LogService logService;

	private final Configuration configurationService;

    public ConfigurationServiceImpl(
		final LogService logService_p, 
		final Configuration configurationService_p,
		final SystemConfiguration systemConfigurationService_p) {

      logService = logService_p;

      configurationService = configurationService_p;
    }

	@Override
	public ConfigurationDto getConfiguration(final String configurationId) {
		
		ConfigurationDto configurationDto = null;
		
		logService.log(LogService.LOG_DEBUG, "IConfigurationService(getConfiguration): configurationId: " + configurationId);
		final BundleConfiguration bundleConfiguration = configurationService.getBundleConfiguration(configurationId);
		// An unknown configuration id gives null rather than an exception.
		if(bundleConfiguration != null) {
			configurationDto = new ConfigurationDto(configurationId, bundleConfiguration);
		} 
				
		return configurationDto;
	}

	@Override
	public ConfigurationDto getSystemConfiguration() {
			
		logService.log(LogService.LOG_DEBUG, "IConfigurationService(getSystemConfiguration)");

		throw new NotImplementedException("IConfigurationService(getSystemConfiguration)");
	}


	@Override
	public void setConfiguration(final ConfigurationDto configuration) {
		// Both the DTO and its id are required before any lookup; if either is missing, the call
		// fails with IllegalArgumentException.
		if (configuration == null || configuration.getConfigurationId() == null) {
			throw new IllegalArgumentException("IConfigurationService(setConfiguration): Invalid parameters specified.");
		}

		logService.log(LogService.LOG_DEBUG, "IConfigurationService(setConfiguration): configurationId: " + configuration.getConfigurationId());
		final BundleConfiguration bundleConfiguration = configurationService.getBundleConfiguration(configuration.getConfigurationId());
		// Writing never creates a configuration, so an id with no bundle configuration is
		// rejected.
		if(bundleConfiguration == null) {
			throw new IllegalArgumentException("IConfigurationService(setConfiguration): Invalid configurationId: " + configuration.getConfigurationId());
		}
		
		bundleConfiguration.putAll(configuration.getConfigurationMap(), true);
	}

}
