package com.samsung.solution.app.base.central.business.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;

import org.apache.log4j.Logger;

/**
 * The typed configuration properties of the central server, kept in the platform's configuration of this bundle
 * (075's configuration service: one key and value a row, under this bundle's name). A registered default answers
 * while nothing is stored; each value set is stored and told to the configuration listeners.
 */
public class ConfigurationManagement implements IConfigurationManagement {

	private static final Logger logger = Logger.getLogger(ConfigurationManagement.class);

	/** The configuration the properties are kept in: this bundle's. */
	public static final String APPLICATION_ID = "com.samsung.solution.app.base.central.business";

	private final Configuration configuration;

	private final Collection<IConfigurationListener> listeners;

	private final Map<String, String> defaults = new ConcurrentHashMap<String, String>();

	private BundleConfiguration bundleConfiguration;

	public ConfigurationManagement(Configuration configuration, Collection<IConfigurationListener> listeners) {
		this.configuration = configuration;
		this.listeners = listeners;
	}

	private synchronized BundleConfiguration getBundleConfiguration() {
		if (bundleConfiguration == null) {
			bundleConfiguration = configuration.getBundleConfiguration(APPLICATION_ID);
		}
		return bundleConfiguration;
	}

	private void registerDefault(String property, String defaultValue) {
		defaults.put(property, defaultValue);
	}

	private String getValue(String property) {
		String value = getBundleConfiguration().get(property);
		return value != null ? value : defaults.get(property);
	}

	private void setValue(String property, String value) {
		if (!getBundleConfiguration().put(property, value)) {
			logger.error("Cannot store the configuration property " + property);
			return;
		}
		if (listeners != null) {
			for (IConfigurationListener listener : listeners) {
				try {
					listener.onConfigurationChange(APPLICATION_ID, property, value);
				} catch (RuntimeException e) {
					logger.error("A configuration listener failed on " + property, e);
				}
			}
		}
	}

	@Override
	public void register(String property, boolean defaultValue) {
		registerDefault(property, String.valueOf(defaultValue));
	}

	@Override
	public void register(String property, int defaultValue) {
		registerDefault(property, String.valueOf(defaultValue));
	}

	@Override
	public void register(String property, long defaultValue) {
		registerDefault(property, String.valueOf(defaultValue));
	}

	@Override
	public void register(String property, String defaultValue) {
		registerDefault(property, defaultValue);
	}

	@Override
	public <E extends Enum<E>> void register(String property, E defaultValue, Class<E> enumClass) {
		registerDefault(property, defaultValue.name());
	}

	@Override
	public boolean getBoolConfigurationProperty(String property) {
		return Boolean.parseBoolean(getValue(property));
	}

	@Override
	public Integer getIntConfigurationProperty(String property) {
		String value = getValue(property);
		return value != null ? Integer.valueOf(value) : null;
	}

	@Override
	public Long getLongConfigurationProperty(String property) {
		String value = getValue(property);
		return value != null ? Long.valueOf(value) : null;
	}

	@Override
	public String getStringConfigurationProperty(String property) {
		return getValue(property);
	}

	@Override
	public <E extends Enum<E>> E getEnumConfigurationProperty(String property, Class<E> enumClass) {
		String value = getValue(property);
		return value != null ? Enum.valueOf(enumClass, value) : null;
	}

	@Override
	public void setIntConfigurationProperty(String property, int value) {
		setValue(property, String.valueOf(value));
	}

	@Override
	public <E extends Enum<E>> void setEnumConfigurationProperty(String property, E value, Class<E> enumClass) {
		setValue(property, value.name());
	}
}
