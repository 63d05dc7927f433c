/*
 * Reads single settings from a fixed properties file on disk. Each get call opens the file, loads
 * it completely, looks the key up by its enum constant name and closes the stream, so values are
 * re-read on every call and nothing is cached. When the key is absent or the file cannot be read,
 * the caller's default is returned; the one-argument get uses the default stored with the enum
 * constant. exists lets callers check for the file first.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.scp;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SCPHostedProperty {
	private static final String SCP_SETTING_FILE_PATH = "/everest/sys/xoastorage/SmartAgent/moasettings.properties";

	public static boolean exists() {
		File file = new File(SCP_SETTING_FILE_PATH);
		return file.exists();
	}

	public static String get(EPropertyKey propertyKey, String defVal) {
		Properties properties = new Properties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(SCP_SETTING_FILE_PATH);
			properties.load(fis);
			// A key that is present is returned as written, even if blank; only a missing key
			// falls back to the default.
			if (!properties.containsKey(propertyKey.getName())) {
				return defVal;
			}
			return properties.getProperty(propertyKey.getName());
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			close(fis);
		}
		return defVal;
	}

	public static String get(EPropertyKey propertyKey) {
		return get(propertyKey, propertyKey.getDefaultValue());
	}

	/**
	 * Errors on close are printed and swallowed, so they never replace the value already chosen.
	 */
	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public enum EPropertyKey {

		protocol("http"),
		serveripaddr("scp-gateway.example"), port("80"), clientid("YOUR_CLIENT_ID"), SecretKey(
				"YOUR_SECRET_KEY"),
		ManagedDomainAccountName("ScpHostAccount0");

		private final String defaultValue;

		private EPropertyKey(String defaultValue) {
			this.defaultValue = defaultValue;
		}

		/**
		 * Returns the constant's own name, so the key in the file must match the constant exactly,
		 * including case, for example SecretKey rather than secretkey.
		 */
		public String getName() {
			return name();
		}

		public String getDefaultValue() {
			return this.defaultValue;
		}
	}

	public interface IPropertyKeyIds {
		public static final String xoasitelastpollingtime = "xoasitelastpollingtime";
		public static final String xoasiteversion = "xoasiteversion";
		public static final String serviceproviderresourceid = "serviceproviderresourceid";
		public static final String userlogin = "userlogin";
		public static final String manageddomainresourceid = "manageddomainresourceid";
		public static final String userpassword = "userpassword";
		public static final String SecretKey = "SecretKey";
		public static final String agentMode = "agentMode";
		public static final String port = "port";
		public static final String appautoupdatehour = "appautoupdatehour";
		public static final String DataUpdaterJob = "DataUpdaterJob";
		public static final String serveripaddr = "serveripaddr";
		public static final String appautoupdate = "appautoupdate";
		public static final String propertiesfilepath = "propertiesfilepath";
		public static final String xoasitepollingdelay = "xoasitepollingdelay";
		public static final String protocol = "protocol";
		public static final String monitoringxoasitepluginresourceid = "monitoringxoasitepluginresourceid";
		public static final String xoasitename = "xoasitename";
		public static final String companyname = "companyname";
		public static final String clientid = "clientid";
		public static final String scpxoasitepluginresourceid = "scpxoasitepluginresourceid";
		public static final String xoasiteresourceid = "xoasiteresourceid";
		public static final String autoinstall = "autoinstall";
		public static final String timeofday = "timeofday";
	}

}
