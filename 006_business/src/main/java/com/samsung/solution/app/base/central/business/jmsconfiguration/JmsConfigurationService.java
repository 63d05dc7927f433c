/*
 * Keeps one integer timeout setting in step between the configuration manager and a properties
 * file in the platform install directory. At startup, registerProperties registers the key with a
 * default of 30000 and then overrides it from the file when the file holds a parsable value. Later
 * changes to that key arrive through onConfigurationChange, which checks that the value is an
 * integer and writes it back into the file. Both paths use loadJmsProperties and
 * saveJmsProperties, which find the directory through getTargetPlatformPath and do nothing when
 * that directory is unknown.
 */
package com.samsung.solution.app.base.central.business.jmsconfiguration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class JmsConfigurationService implements IConfigurationListener {

	private static final Logger logger = Logger.getLogger(JmsConfigurationService.class);
	public static final String JMS_CONFIG_FILE_NAME = "jms_timeout.properties";
	private static final String JMS_MINIMAL_TIMEOUT_PROPERTY = "xoacommunication.jms.minimal.timeout";
	private final IConfigurationManagement configurationManagement;

	public JmsConfigurationService(IConfigurationManagement configurationManagement) {
		this.configurationManagement = configurationManagement;
	}

	/**
	 * The default is registered first, so the key has 30000 when the file is missing, lacks the
	 * key or holds a non-number; a file value such as "45000" then replaces it.
	 */
	public void registerProperties() {

		// register the property with its default value
		this.configurationManagement.register(JMS_MINIMAL_TIMEOUT_PROPERTY, 30000);

		final Properties properties = loadJmsProperties();
		if (properties == null) {
			//the properties files does not exist -- just return
			return;
		}

		final String propertyValueString = properties.getProperty(JMS_MINIMAL_TIMEOUT_PROPERTY);
		if (propertyValueString == null) {
			//no informations in the properties file
			return;
		}

		try {
			// A value such as "30s", or one beyond the int range, throws here and leaves the
			// registered default in place.
			final int propertyValue = Integer.parseInt(propertyValueString);
			this.configurationManagement.setIntConfigurationProperty(JMS_MINIMAL_TIMEOUT_PROPERTY, propertyValue);
		} catch (final NumberFormatException e) {
			logger.error("Cannot parse the timeout property value", e);
		}
	}

	/**
	 * Reacts only to the timeout key; the applicationId is not used.
	 */
	@Override
	public void onConfigurationChange(String applicationId, String property, String valueToBeStored) {

		if (!JMS_MINIMAL_TIMEOUT_PROPERTY.equals(property)) {
			// not the property we are interested in
			return;
		}

		// The existing file is read first so that other entries in it are kept when the whole file
		// is written again.
		Properties properties = loadJmsProperties();

		if (properties == null) {
			//the properties files does not exist -- create an empty one
			properties = new Properties();
		}

		try {
			// The parse only checks the value: the string is stored exactly as given, so "045000"
			// is written as "045000".
			Integer.parseInt(valueToBeStored);
			properties.setProperty(JMS_MINIMAL_TIMEOUT_PROPERTY, valueToBeStored);
			saveJmsProperties(properties);
		} catch (final NumberFormatException e) {
			logger.error("Cannot parse the timeout property value", e);
		}
	}

	/**
	 * Replaces the whole file with the given properties. It writes nothing when no platform path
	 * is known, and an IOException is logged rather than thrown.
	 */
	private void saveJmsProperties(final Properties properties) {
		FileWriter fileWriter = null;

		String path = getTargetPlatformPath();
		if(path != null){
			path += File.separator + JMS_CONFIG_FILE_NAME;
			final File propertyFile = new File(path);
			try {

				if (!propertyFile.exists()) {
					propertyFile.createNewFile();
				}
				final String canonicalPath = propertyFile.getCanonicalPath();

				logger.info("Writing the timeouts to " + canonicalPath);
				fileWriter = new FileWriter(canonicalPath);
				properties.store(fileWriter, "JMS communication minimum timeouts");
			} catch (final IOException e) {
				logger.error("Error writing JMS properties", e);
			} finally {
				IOUtils.closeQuietly(fileWriter);
			}
		}
	}

	/**
	 * Returns null in three cases: the path is unknown, the file is missing, or reading fails.
	 * Callers treat all three the same way, as "no file".
	 */
	private Properties loadJmsProperties() {
		FileReader fileReader = null;

		String path = getTargetPlatformPath();
		if(path != null){
			path += File.separator + JMS_CONFIG_FILE_NAME;
			final File propertyFile = new File(path);
			if (propertyFile.exists()) {
				try {
					final String canonicalPath = propertyFile.getCanonicalPath();

					logger.info("Reading the timeouts from " + canonicalPath);
					fileReader = new FileReader(canonicalPath);
					final Properties jmsProperties = new Properties();
					jmsProperties.load(fileReader);

					return jmsProperties;
				} catch (final IOException e) {
					logger.error("Error reading JMS properties", e);
				} finally {
					IOUtils.closeQuietly(fileReader);
				}
			}
		}
		return null;
	}

	/**
	 * If the unithru.console system property is set to any value, the path is the working
	 * directory with a trailing separator. Otherwise it is taken from osgi.install.area. The
	 * result is null when that property is also absent.
	 */
	public static String getTargetPlatformPath() {
		String path = null;

		String isHisfConsole = System.getProperties().getProperty("unithru.console");
		if (isHisfConsole != null) {
			path = System.getProperties().getProperty("user.dir") + File.separator;
		} else {
			path = System.getProperties().getProperty("osgi.install.area");
			if (path != null) {
				try {
					URI uri = new URI(path);
					// For example "file:/opt/app/" gives "/opt/app/"; a string that is not a valid
					// URI (for example with spaces) loses only its file: prefix.
					path = uri.getPath();
				} catch (URISyntaxException e) {
					// This fallback keeps the raw string, so a value without a file: prefix is
					// returned unchanged.
					if (path.startsWith("file:")) {
						path = path.substring("file:".length());
					}
				}
			}
		}
		return path;
	}
}
