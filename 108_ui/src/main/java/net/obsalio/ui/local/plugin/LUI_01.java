package net.obsalio.ui.local.plugin;

import java.util.Map;

/**
 * Local UI application that also gives properties (e.g. "theme") to the panel portal.
 */
public interface LUI_01 extends LUI {

	/**
	 * Get all properties
	 * @return properties by key
	 */
	Map<String, String> getProperties();

	/**
	 * Get a property
	 * @param key the key
	 * @return the value, or null
	 */
	String getProperty(String key);
}
