/*
 * Reads and writes the "SecuThruSPP" bundle configuration and gathers device details (model,
 * serial, host name, IPv4 address, color mode, location, HTTPS flag) from platform services
 * reached through a ConfigurationActivator. Each service reference is fetched lazily and kept in a
 * field once it is non-null. While a reference is still null, every public call retries the
 * lookup, which can block up to two seconds per service. setConfiguration and getConfiguration
 * differ on a missing bundle configuration: the first returns false and the second throws. The
 * HTTPS flag is cached in SSL after its first successful read.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.configuration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import net.obsalio.ca.settings.GeneralSettings;
import net.obsalio.ca.settings.types.GeneralSettingEnum;
import net.obsalio.ca.utility.MachineDetails;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.configuration.SystemConfiguration;
import net.obsalio.internal.http.HttpSettings;

/**
 * Class that manages Bundle Configuration for bundle SecuThruSPP 
 */
public class SecuThruSPPConfigManager {
	
	private ConfigurationActivator configurationActivator;
	private Configuration configuration;
	private NetworkSettingsService networkSettingsService;
	private GeneralSettings generalSettings;
	private HttpSettings httpSettings;
	/**
	 * Holds the cached https_enable value; it stays null until a read succeeds, so later calls
	 * keep retrying.
	 */
	private String SSL;

	/**
	 * Constructor
	 * @param activator
	 */
	public SecuThruSPPConfigManager(ConfigurationActivator activator) {
		super();
		this.configurationActivator = activator;
	}

	/**
	 * Set "SecuThruSPP" bundle configuration
	 * @throws Exception 
	 */
	public boolean setConfiguration(HashMap<String, String> hashMapData) throws Exception {
		boolean bResult = false;
		BundleConfiguration bundleConfiguration = null;

		// This is a lazy lookup; if the activator still gives no Configuration, the method returns
		// false without writing.
		if (this.configuration == null) {
			getCofiguration();
		}

		if (this.configuration != null) {
			bundleConfiguration = configuration
					.getBundleConfiguration("SecuThruSPP");
		} else {
			return bResult;
		}

		if (bundleConfiguration == null) {
			Logging.printv(30000,
					"[setConfiguration] bundleConfiguration is null! ");
			return bResult;
		}

		// Used to check hashmap information
		Set<String> key = hashMapData.keySet();
		// This loop only logs each key being written; nothing is filtered or checked here.
		for(Iterator<String> it = key.iterator(); it.hasNext();) {
			String keyname = it.next();
			Logging.printv(20000, "keyname : " + keyname);
		}
		// The whole map goes to putAll in one call, and its boolean is returned unchanged.
		bResult = bundleConfiguration.putAll(hashMapData);
		return bResult;
	}

	/**
	 * Get "SecuThruSPP" bundle configuration
	 * @param confName
	 * @return
	 * @throws Exception 
	 */
	public String getConfiguration(String confName) throws Exception {
		String returnStr = null;
		BundleConfiguration bundleConfiguration = null;
		if (this.configuration == null) {
			getCofiguration();
		}

		if (this.configuration != null) {
			bundleConfiguration = configuration
					.getBundleConfiguration("SecuThruSPP");
		} else {
			// A missing Configuration service yields null rather than an exception, unlike the
			// missing bundle case below.
			return returnStr;
		}

		if (bundleConfiguration == null) {
			Logging.printv(30000,
					"[getConfiguration] bundleConfiguration is null! ");
			throw new Exception("bundleConfiguration is null");
		}

		// Returns whatever the bundle holds for confName, such as "connection_timeout" or
		// "operation_timeout".
		returnStr = bundleConfiguration.get(confName);
		
		return returnStr;

	}
	

	public HashMap<String, Object> getDeviceInformation() throws Exception {
		HashMap<String, Object> returnHashMap = new HashMap<String, Object>();

		if (this.configuration == null) {
			getCofiguration();
		}

		if (this.configuration != null) {
			SystemConfiguration systemConfiguration = configuration.getSystemConfiguration();
			
			// Without a system configuration the map comes back empty, the same as when no
			// Configuration service is found.
			if (systemConfiguration == null) {
				return returnHashMap;
			}
			String modelName = systemConfiguration.get("model.name");
			 
			String serialNumber = systemConfiguration.get("device.serialNumber");
			
			if (this.networkSettingsService == null) {
				getNetworkSettingsService();
			}
					
			// Host and IP default to empty strings, so a missing service, a null property or a
			// failing lookup all give "" rather than null.
			String hostName = "";
			String ipAddress = "";
			
			if(this.networkSettingsService != null){
				try {
					hostName = networkSettingsService.getProperty("DnsHostName");
					if (hostName == null) {
						hostName = "";
					}
					
					ipAddress = networkSettingsService.getProperty("IPv4Address");
					if (ipAddress == null) {
						ipAddress = "";
					}
				} catch (Exception e) {	
					hostName = "";
					ipAddress = "";
				}
			} 
			
			returnHashMap.put("model_name", modelName);
			returnHashMap.put("serial_number", serialNumber);
			returnHashMap.put("host_name", hostName);
			returnHashMap.put("ip_address", ipAddress);
			
			// color_mode comes from MachineDetails alone and does not depend on any tracked
			// service.
			boolean isMono = MachineDetails.isMono();
			
			if(isMono) {
				returnHashMap.put("color_mode", "MONOCHROME");
			} else {
				returnHashMap.put("color_mode", "COLOR");
			}
			
			if (this.generalSettings == null) {
				getGeneralSettings();
			}
			
			// location and ssl are added, and the values logged, only when GeneralSettings is
			// available; otherwise the map holds just the five earlier keys.
			if(this.generalSettings != null){
				String location = generalSettings.getProperty(GeneralSettingEnum.LOCATION.getValue());
				returnHashMap.put("location", location);
				
				// ssl is the raw https_enable string, which is null if HttpSettings could not be
				// read.
				returnHashMap.put("ssl", this.getHttpSettings());
			
				Logging.printv(30000, "[getDeviceInformation] modelName : " + modelName);
				Logging.printv(30000, "[getDeviceInformation] serialNumber : " + serialNumber);
				Logging.printv(30000, "[getDeviceInformation] hostName : " + hostName);
				Logging.printv(30000, "[getDeviceInformation] ipAddress : " + ipAddress);
				Logging.printv(30000, "[getDeviceInformation] color_mode : " + returnHashMap.get("color_mode"));
				Logging.printv(30000, "[getDeviceInformation] location : " + returnHashMap.get("location"));
				Logging.printv(30000, "[getDeviceInformation] ssl : " + returnHashMap.get("ssl"));
			}
		}
		return returnHashMap;
	}
	
	private void getCofiguration() {
		if (this.configurationActivator != null) {
			this.configuration = this.configurationActivator.getConfiguration();
		}
	}
	
	private void getNetworkSettingsService() {
		if (this.configurationActivator != null) {
			this.networkSettingsService = this.configurationActivator.getNetworkSettingsService();
		}
	}
	
	private void getGeneralSettings() {
		if (this.configurationActivator != null) {
			this.generalSettings = this.configurationActivator.getGeneralSettings();
		}
	}
	
	private String getHttpSettings() {
		if (this.configurationActivator != null) {
			// Once SSL holds a value, it is returned without touching HttpSettings again.
			if(SSL == null) {
				try {
					this.httpSettings = this.configurationActivator.getHttpSettings();
					// A null HttpSettings after a tracker timeout makes this line throw; the empty
					// catch leaves SSL null, so the next call tries again.
					SSL = this.httpSettings.getProperty("https_enable");
				} catch(Exception e) {
					
				}
			}
		}
		
		return SSL;
	}
}
