package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.configuration;

/**
 * Configuration methods exposed to the client.
 */
public interface IConfigurationService {

	/**
	 * Returns the bundle configuration with the given id, or null when there is none.
	 */
	ConfigurationDto getConfiguration(String configurationId);

	ConfigurationDto getSystemConfiguration();

	/**
	 * Writes the entries of the given configuration into the bundle configuration with its id.
	 */
	void setConfiguration(ConfigurationDto configuration);
}
