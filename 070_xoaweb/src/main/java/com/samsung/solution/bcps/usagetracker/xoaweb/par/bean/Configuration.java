package com.samsung.solution.bcps.usagetracker.xoaweb.par.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The configuration part of par file: a list of Config entries, each a Key with its Values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "config" })
@XmlRootElement(name = "Configuration")
public class Configuration {

	@XmlElement(name = "Config")
	protected List<Config> config;

	/**
	 * Live list of the Config entries, never null.
	 */
	public List<Config> getConfig() {
		if (config == null) {
			config = new ArrayList<Config>();
		}
		return this.config;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "key", "value" })
	public static class Config {

		@XmlElement(name = "Key", required = true)
		protected String key;

		@XmlElement(name = "Value")
		protected List<Value> value;

		public String getKey() {
			return key;
		}

		public void setKey(String value) {
			this.key = value;
		}

		/**
		 * Live list of the values, never null.
		 */
		public List<Value> getValue() {
			if (value == null) {
				value = new ArrayList<Value>();
			}
			return this.value;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "value" })
		public static class Value {

			@XmlValue
			protected String value;

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}
		}
	}
}
