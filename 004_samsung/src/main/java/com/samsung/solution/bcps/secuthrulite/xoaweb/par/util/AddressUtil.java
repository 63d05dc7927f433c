package com.samsung.solution.bcps.secuthrulite.xoaweb.par.util;

import com.samsung.solution.bcps.secuthrulite.xoaweb.WebLoginSrvManager;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;

/**
 * This util class is to manage IP addresses which can be used to connect with this device.
 */
public class AddressUtil {

	private WebLoginSrvManager webLoginSrvMgr;
	
    // The property name of configuration service for BCPS XOAWEB
    private static final String CONFIG_NAME_BCPS_XOAWEB = "BCPS_XOAWEB";
    
    private static final String CONFIG_KEY_CONNECTABLE_IP_ADDRESS = "CONNECTABLE_IP_ADDRESS";
	
	public AddressUtil(WebLoginSrvManager webLoginSrvManager) {
		this.webLoginSrvMgr = webLoginSrvManager;
	}
	
	/**
	 * Get IP address of current device from the Configuration Service,
	 * falling back to the network settings when none is configured.
	 * 
	 * @return IP address.
	 */
	public String getConnectableIPAddress() {
		// A null or empty configured value both count as unset, so a blank entry falls through to
		// the network settings.
		String ipAddress = this.getIPAddressFromConfiguration();
		if(ipAddress == null || ipAddress.isEmpty()) {
            Logging.printPcc(40000,
                    "Could not find connectable IP address from configuration. Default IP address will be used.");
			
			// This may still return null when the network settings service is unavailable, so
			// callers must handle null.
			ipAddress = getIPAddressFromNetworkSettingsService();
		}
		return ipAddress;
	}
	
    /**
     * Get IP address from default value given by xoafw official API.
     * 
     * @return IP address.
     */
    private String getIPAddressFromNetworkSettingsService() {
    	String ipAddress = null;
        NetworkSettingsService networkSettingsService = webLoginSrvMgr.getNetworkSettingsService();
        if (networkSettingsService != null) {
        	// Only the IPv4 property is read, so an IPv6-only setup yields whatever the service
        	// reports for that key.
        	ipAddress = networkSettingsService.getProperty("IPv4Address");
        }
        return ipAddress;
    }
    
    /**
     * Get IP address from Configuration Service.
     * 
     * @return IP address
     */
    private String getIPAddressFromConfiguration() {
        // Each missing layer (service, bundle configuration, key) returns null instead of
        // throwing, which is what lets the caller fall back.
        Configuration configuration = webLoginSrvMgr.getService(Configuration.class);
        if (configuration == null) {
        	return null;
        }
        BundleConfiguration bundleConfiguration = configuration.getBundleConfiguration(CONFIG_NAME_BCPS_XOAWEB);
        if (bundleConfiguration == null) {
        	return null;
        }
        return bundleConfiguration.get(CONFIG_KEY_CONNECTABLE_IP_ADDRESS); 
    }

}
