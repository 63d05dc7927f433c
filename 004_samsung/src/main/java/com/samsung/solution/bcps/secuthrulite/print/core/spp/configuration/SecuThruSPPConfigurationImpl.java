/*
 * Exposes the connection timeout, the operation timeout and device information to other bundles,
 * and hands storage to a SecuThruSPPConfigManager. The setters reject non-integer strings before
 * writing a single key. The getters fall back to the ConfigrationProperty defaults, "2" and "5",
 * when the stored value is empty according to CommonUtil.isEmpty.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.configuration;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.data.SecuThruSPPConfiguration;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;

import java.util.HashMap;

import net.obsalio.ce.logging.Logging;

/**
 * Configuration Interface Impl for using internal bundles
 */
public class SecuThruSPPConfigurationImpl implements SecuThruSPPConfiguration {

	private SecuThruSPPConfigManager configManager;
	
	/**
	 * This constructor leaves configManager unset; only the activator constructor creates one.
	 */
	public SecuThruSPPConfigurationImpl() {
		
	}
	
	/**
	 * constructor that get Configuration Activator from ConfigurationActivator when service created
	 * @param activator ConfigurationActivator
	 */
	public SecuThruSPPConfigurationImpl(ConfigurationActivator activator) {
		this.configManager = new SecuThruSPPConfigManager(activator);
	}
	
	@Override
	public boolean setConnectionTimeOut(String second) throws Exception {
		
		// Validation runs first, so a bad value such as "abc" throws before any configuration
		// lookup.
		validation(second);
		
		HashMap<String, String> hashMapData = new HashMap<String, String>();
		hashMapData.put("connection_timeout", second);
		return configManager.setConfiguration(hashMapData);
	}

	@Override
	public String getConnectionTimeout() throws Exception {
		String returnValue = configManager.getConfiguration("connection_timeout");
		// For example, if nothing is stored under connection_timeout, the method returns "2" from
		// CONNECTION_TIMEOUT.
		if(CommonUtil.isEmpty(returnValue)) {
			returnValue = ConfigrationProperty.CONNECTION_TIMEOUT.toString();
		}
		return returnValue;
	}

	@Override
	public boolean setOperationTimeout(String second) throws Exception {
		validation(second);
		HashMap<String, String> hashMapData = new HashMap<String, String>();
		hashMapData.put("operation_timeout", second);
		return configManager.setConfiguration(hashMapData);
	}

	@Override
	public String getOperationTimeout() throws Exception {
		String returnValue = configManager.getConfiguration("operation_timeout");
		if(CommonUtil.isEmpty(returnValue)) {
			returnValue = ConfigrationProperty.OPERATION_TIMEOUT.toString();
		}
		Logging.printv(20000, "operation timeout : " + returnValue);
		return returnValue;
	}

	@Override
	public HashMap<String, Object> getDeviceInformation() throws Exception {
		return configManager.getDeviceInformation();
	}

	private void validation(String checkData) throws Exception {
		try {
			// Only parsability is checked: "-3" and "0" pass, while "1.5" or null throw
			// NumberFormatException, which is logged and rethrown as is.
			Integer.valueOf(checkData);
		} catch (NumberFormatException e) {
			Logging.printv(20000, "NumberFormatException is occured! Input Data : " + checkData);
			throw e;
		}
	}

}
