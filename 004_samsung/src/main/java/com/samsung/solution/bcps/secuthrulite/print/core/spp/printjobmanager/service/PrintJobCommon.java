/*
 * Shared base for the print-job handlers: it holds the spooler, secuThruMIBService and
 * network-settings services, plus a helper that writes typed JSON values. Each service getter
 * looks its service up through CoreServiceManager's tracker with waitForService(100) only while
 * the field is null, and stores the result. Later calls reuse the stored service, and a lookup
 * that returned null is simply tried again on the next call. Subclasses call the getter, then read
 * the protected field.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager.service;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.print.core.CoreServiceManager;

import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ce.network.NetworkSettingsService;

import org.codehaus.jettison.json.JSONObject;

public class PrintJobCommon {	
	/** Spooler Service **/
	protected Spooler spooler;
	/** SecuThruMIB Service **/
	protected SecuThruMIBService secuThruMIBService;
	/** CE NetworkSettings Service **/
	protected NetworkSettingsService networkSettingsService;
	
	enum ERROR_MSG_CODE {
		E0001,
		E0002,
		E0003,
		E0004,
		E0005,
		E0006,
		E0007,
		E0008,
		E0009,
		E0010,
		E0011,
		E0012,
		E9996,
		E9997,
		E9998,
		E9999;
	}
	
	/**
	 * Returns a non-null object, since a null input is replaced by a new one. Long, Boolean and
	 * Integer keep their type; anything else is cast to String, so a value such as a Double throws
	 * ClassCastException, which is printed and leaves the key unset.
	 */
	public JSONObject setJsonVal(JSONObject jsonObject, String jsonKey, Object jsonVal) {
		try {
			if(jsonObject == null)
				jsonObject = new JSONObject();

            if (jsonVal instanceof Long)
            	jsonObject.put(jsonKey, (Long) jsonVal);
            else if (jsonVal instanceof Boolean)
            	jsonObject.put(jsonKey, (Boolean) jsonVal);
            else if (jsonVal instanceof Integer)
            	jsonObject.put(jsonKey, (Integer) jsonVal);
            else
            	jsonObject.put(jsonKey, (String) jsonVal);
            
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	/**
	 * Returns the IPv4Address property, or an empty string when the service cannot be obtained or
	 * the call throws.
	 */
	public String getDeviceIP() {
		String sRtnIP = "";
		
		try {
			if (networkSettingsService == null) {
				getNetworkSettingsService();
			}
			
			if (networkSettingsService != null) {
				sRtnIP = networkSettingsService.getProperty("IPv4Address");;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sRtnIP;
	}
	
	public void setSpooler(Spooler spooler) {
		this.spooler = spooler;
	}
	/**
	 * Lookup exceptions, such as InterruptedException while waiting, reach the caller unchanged.
	 */
	public Spooler getSpooler() throws Exception {
		try {
			if(spooler == null) {
				setSpooler((Spooler)(CoreServiceManager.getSpoolerServiceTracker().waitForService(100)));
			}
		} catch (Exception e) {
			throw e;
		}
		
		return spooler;
	}
	public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
		this.secuThruMIBService = secuThruMIBService;
	}
	public SecuThruMIBService getSecuThruMIBService() throws Exception {
		try {
			if(secuThruMIBService == null) {
				setSecuThruMIBService((SecuThruMIBService)(CoreServiceManager.getSecuThruMIBServiceTracker().waitForService(100)));
			}
		} catch (Exception e) {
			throw e;
		}
		
		return secuThruMIBService;
	}
	public void setNetworkSettingsService(NetworkSettingsService networkSettingsService) {
		this.networkSettingsService = networkSettingsService;
	}
	public NetworkSettingsService getNetworkSettingsService() throws Exception {
		try {
			if(networkSettingsService == null) {
				setNetworkSettingsService((NetworkSettingsService)(CoreServiceManager.getNetworkSettingsServiceTracker().waitForService(100)));
			}
		} catch (Exception e) {
			throw e;
		}
		
		return networkSettingsService;
	}
}
