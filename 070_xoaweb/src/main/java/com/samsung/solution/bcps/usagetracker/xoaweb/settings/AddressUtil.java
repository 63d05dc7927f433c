package com.samsung.solution.bcps.usagetracker.xoaweb.settings;

import com.samsung.solution.bcps.usagetracker.xoaweb.XOAWebServiceManager;

import net.obsalio.ce.network.NetworkSettingsService;

/**
 * IP address with which this device can be reached.
 */
public class AddressUtil {

	private XOAWebServiceManager srvManager;

	public AddressUtil(XOAWebServiceManager srvManager) {
		this.srvManager = srvManager;
	}

	/**
	 * IPv4 address of this device from the network settings; null when they are not available.
	 */
	public String getConnectableIPAddress() {
		NetworkSettingsService networkSettingsService = srvManager.getNetworkSettingsService();
		if (networkSettingsService == null) {
			return null;
		}
		return networkSettingsService.getProperty("IPv4Address");
	}
}
