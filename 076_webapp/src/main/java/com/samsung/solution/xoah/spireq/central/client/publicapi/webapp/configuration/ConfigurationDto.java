/*
 * Carries a configuration id and a string key/value map. The no-argument constructor leaves both
 * fields null. The second constructor builds the DTO from a BundleConfiguration.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.configuration;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.configuration.BundleConfiguration;

/**
 * POJO representation of a bundle configuration: its id and its key/value pairs.
 */
public class ConfigurationDto {

	private String configurationId;
	private Map<String, String> configurationMap;

	public ConfigurationDto() {
	}

	/**
	 * Copies all entries of the bundle configuration.
	 */
	public ConfigurationDto(String configurationId, BundleConfiguration bundleConfiguration) {
		this.configurationId = configurationId;
		// A new HashMap is built from getAll(), so edits to this map do not reach the bundle
		// configuration; a null getAll() makes the HashMap constructor throw.
		this.configurationMap = new HashMap<String, String>(bundleConfiguration.getAll());
	}

	public String getConfigurationId() {
		return configurationId;
	}

	public void setConfigurationId(String configurationId) {
		this.configurationId = configurationId;
	}

	public Map<String, String> getConfigurationMap() {
		return configurationMap;
	}

	public void setConfigurationMap(Map<String, String> configurationMap) {
		this.configurationMap = configurationMap;
	}
}
