/*
 * Reads the agent's connection settings from a fixed properties file through PropertiesDao and
 * returns each one as a string that is never null. A lazily built, synchronized singleton is
 * shared, and setInstanceNull discards it so the next getInstance constructs a new one. The client
 * ID and secret key are decrypted on read while the static encryption flag is true.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.scp;

import com.samsung.solution.bcps.usagetracker.core.api.utils.EncryptDecryptUtil;

public class SCPAgentSettings extends PropertiesDao {
	private static SCPAgentSettings instance = null;

	public static synchronized SCPAgentSettings getInstance() {
		if (instance == null)
			instance = new SCPAgentSettings();
		return instance;
	}
	
	public static synchronized void setInstanceNull() {
		instance = null;
	}
	
	/**
	 * Every instance, singleton or not, is bound to the same properties file path.
	 */
	public SCPAgentSettings() {
		super.setResourcePath("/everest/sys/xoastorage/SmartAgent/moasettings.properties");
	}
	
	/**
	 * Shared by all instances. When false, the client ID and secret key are returned exactly as
	 * stored.
	 */
	public static boolean encryption = true;
	
	/**
	 * Interface fields are implicitly public static final, so these act as the property-name
	 * constants passed to get().
	 */
	public interface IPropertyKeys {
		public String xoasitelastpollingtime = "xoasitelastpollingtime";
		public String xoasiteversion = "xoasiteversion";
		public String serviceproviderresourceid = "serviceproviderresourceid";
		public String userlogin = "userlogin";
		public String manageddomainresourceid = "manageddomainresourceid";
		public String userpassword = "userpassword";
		public String SecretKey = "SecretKey";
		public String agentMode = "agentMode";
		public String port = "port";
		public String appautoupdatehour = "appautoupdatehour";
		public String DataUpdaterJob = "DataUpdaterJob";
		public String serveripaddr = "serveripaddr";
		public String appautoupdate = "appautoupdate";
		public String propertiesfilepath = "propertiesfilepath";
		public String xoasitepollingdelay = "xoasitepollingdelay";
		public String protocol = "protocol";
		public String monitoringxoasitepluginresourceid = "monitoringxoasitepluginresourceid";
		public String xoasitename = "xoasitename";
		public String companyname = "companyname";
		public String clientid = "clientid";
		public String scpxoasitepluginresourceid = "scpxoasitepluginresourceid";
		public String xoasiteresourceid = "xoasiteresourceid";
		public String autoinstall = "autoinstall";
		public String timeofday = "timeofday";
	}

	/**
	 * Turns a missing property into "" so callers can test its length without a null check.
	 */
	private String _ret(String value) {
		return value != null ? value : "";
	}
	
	public String getSCPServerIpAddr() {
		String serverIpAddr = get(IPropertyKeys.serveripaddr);
		return _ret(serverIpAddr);
	}

	public String getSCPServerPort() {
		String serverPort = get(IPropertyKeys.port);		
		return _ret(serverPort);
	}
	
	/**
	 * Decryption runs before the null-to-empty mapping, so while encryption is on the stored text
	 * must be in encrypted form.
	 */
	public String getSCPClientID() {
		String clientid = "";
		clientid = get(IPropertyKeys.clientid);
		if(encryption) 
			clientid = EncryptDecryptUtil.decrypt(clientid);
		
		return _ret(clientid);
	}
	
	public String getSCPSecretKey() {
		String secret = "";
		secret = get(IPropertyKeys.SecretKey);
		if(encryption) 
			secret = EncryptDecryptUtil.decrypt(secret);
		
		return _ret(secret);
	}
	
	public String getSCPProtocol() {
		String protocol = "";
		protocol = get(IPropertyKeys.protocol);
		
		return _ret(protocol);
	}
	
	public String getSCPHostedID() {
		String hostID = "";
		hostID = get(IPropertyKeys.userlogin);
		return _ret(hostID);
	}
}
