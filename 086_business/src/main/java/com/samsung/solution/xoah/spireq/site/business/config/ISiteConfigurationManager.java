package com.samsung.solution.xoah.spireq.site.business.config;

import java.io.IOException;
import java.util.Properties;

/**
 * Configurations are identified by a storage id; every change or deletion is announced on an event
 * topic of the form EVENT_TOPIC + id + "/" + action.
 */
public interface ISiteConfigurationManager {

	/**
	 * Base topic for change events; for the default id an update is published on
	 * ".../config/sitemanager/UPDATE".
	 */
	public static final String EVENT_TOPIC = "com/samsung/solution/app/sitemgt/site/business/config/";

	public static final String EVENT_TOPIC_UPDATE = "UPDATE";

	public static final String EVENT_TOPIC_DELETE = "DELETE";

	public static final String PROPERTY_SITEMANAGER_KEY_KEY = "sitemanager.key";

	public static final String PROPERTY_SITEMANAGER_ID_KEY = "sitemanager.id";

	public static final String PROPERTY_LARGEDATATRANSFER_URL_KEY = "largedatatransfer.url";

	public static final String PROPERTY_CENTRALMANAGER_URL_KEY = "centralmanager.url";

	public static final String PROPERTY_PROXY_HOST_KEY = "proxy.addr";

	public static final String PROPERTY_PROXY_PORT_KEY = "proxy.port";

	/**
	 * Read as a string flag; only the value "true" turns on proxy authentication.
	 */
	public static final String PROPERTY_PROXY_AUTH_KEY = "proxy.auth";

	public static final String PROPERTY_PROXY_AUTH_LOGIN_KEY = "proxy.auth.login";

	public static final String PROPERTY_PROXY_AUTH_PASSWORD_KEY = "proxy.auth.password";

	/**
	 * Store site manager configuration
	 * 
	 * @param properties
	 *            site manager configuration
	 */
	public void update(Properties properties) throws IOException;

	/**
	 * Store in specified configuration
	 * 
	 * @param properties
	 *            site manager configuration
	 * @param siteConfigContextId
	 *            configuration identifier
	 */
	public void update(Properties properties, String siteConfigContextId) throws IOException;

	/**
	 * Get the site manager configuration
	 * 
	 * @return site manager configuration
	 */
	public Properties getProperties();

	/**
	 * Get the specified site manager configuration
	 * 
	 * @return site manager configuration
	 */
	public Properties getProperties(String siteConfigId);


	/**
	 * Delete the site manager configuration
	 */
	public void delete();

	/**
	 * Delete the specified site manager configuration
	 */
	public void delete(String siteConfigId);

}
