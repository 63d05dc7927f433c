package com.samsung.solution.bcps.usagetracker.core.impl.scp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Key/value settings kept in a properties file. Values are read from the file on each get;
 * add collects values that save writes, with those already in the file, back to it.
 */
public class PropertiesDao {

	private String resourcePath = null;
	private Properties pending = new Properties();

	public PropertiesDao() {
	}

	public PropertiesDao(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	/**
	 * True when the properties file exists.
	 */
	public boolean exists() {
		return resourcePath != null && new File(resourcePath).isFile();
	}

	/**
	 * Value of the key in the file; null when the file or the key is missing.
	 */
	public String get(String key) {
		return load().getProperty(key);
	}

	/**
	 * Sets a value to be written by save.
	 */
	public PropertiesDao add(String key, String value) {
		if (key != null && value != null) {
			pending.setProperty(key, value);
		}
		return this;
	}

	/**
	 * Writes the added values into the file, keeping its other values; false when it fails.
	 */
	public boolean save() {
		if (resourcePath == null) {
			return false;
		}
		Properties properties = load();
		properties.putAll(pending);
		File file = new File(resourcePath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			properties.store(out, null);
			pending.clear();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private Properties load() {
		Properties properties = new Properties();
		if (!exists()) {
			return properties;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(resourcePath);
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return properties;
	}
}
