package com.samsung.solution.app.base.central.web.commonsettings.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.HostListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxy;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxyManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerConfig;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeProxyServerConfig;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;

public class ProxyServerService {
	
	private LogService logService;
	private IProxyServerManagerBc proxyServerManagerBc;
	private INonProxyManagerBc nonProxyManagerBc;
	
	public ProxyServerService(LogService logService) {
		this.logService = logService;
	}
	
	public void setProxyServerManagerBc(IProxyServerManagerBc proxyServerManagerBc) {
		this.proxyServerManagerBc = proxyServerManagerBc;
	}
	
	public void setNonProxyManagerBc(INonProxyManagerBc nonProxyManagerBc) {
		this.nonProxyManagerBc = nonProxyManagerBc;
	}
	public void initialized() {
		if (logService != null) {
			System.out.println("================================================ ¡Ú ProxyServerService Start");
			logService.log(LogService.LOG_INFO, "ProxyServerService : Initialized.");
		} else {
			System.out.println("================================================ Null");
		}
	}
	/**
	 * Loads the proxy server settings of the system.
	 * @return {IProxyServerConfig}
	 */
	public IProxyServerConfig loadSetting() {
		// When no proxy setting exists, a default with the proxy turned off is stored and read
		// back. If that store fails, the error is only printed and the method may return null.
		IProxyServerConfig setting = this.proxyServerManagerBc.getServerProperties();
		
		if (setting == null) {
			System.out.println(">>>>>>>>>> Proxy Server Setting Value is NULL <<<<<<<<<<");
			// If there is no value, add default value.
			IProxyServerConfig psc = new BeProxyServerConfig();
			psc.setProxyUsed(false);
			
			try {
				this.proxyServerManagerBc.setServerProperties(psc);
			} catch (CommonSettingsException e) {
				e.printStackTrace();
			}
			
			setting = this.proxyServerManagerBc.getServerProperties();
		}
		
		return setting;
	}
	
	/**
	 * Validates the proxy server settings.
	 * @return {boolean}
	 */
	public boolean validateSetting(IProxyServerConfig setting, String proxyType, String urlTest) {
		boolean resultValue = false;
		
		try {
			// Only CommonSettingsException maps to false; runtime exceptions reach the caller.
			this.proxyServerManagerBc.validate(setting, proxyType, urlTest);
			resultValue = true;
		} catch (CommonSettingsException e) {
			e.printStackTrace();
		}
		
		return resultValue;
	}	
	
	/**
	 * Saves the proxy server settings.
	 * @return {boolean}
	 */
	public boolean saveSetting(IProxyServerConfig setting){
		
		boolean resultValue = false;
		
		try {
			this.proxyServerManagerBc.setServerProperties(setting);
			resultValue = true;
		} catch (CommonSettingsException e) {
			e.printStackTrace();
		}
		
		return resultValue;
	}
	
	/**
	 * Load the List of No-Proxy Settings.
	 * @return {ListWithTotal<INonProxy>}
	 */
	public ListWithTotal<INonProxy> loadNonProxyList(HostListSettings hostListSettings) {
		List<INonProxy> nonProxies = this.nonProxyManagerBc.getNonProxyList(hostListSettings);		
		return new ListWithTotal<INonProxy>(nonProxies, nonProxies.size());
	}
	
	/**
	 * Loads the No-Proxy settings.
	 * @return {List<INonProxy>}
	 */
	public List<INonProxy> loadNonProxies(){
		
		return this.nonProxyManagerBc.getAllNonProxies();
	}
	
	/**
	 * Saves the NonProxy Settings.
	 * @return {boolean}
	 */
	public boolean saveNonProxy(INonProxy nonProxy){
		boolean resultValue = false;
		
		try{
			// A known id is updated; otherwise it is added. A failed update or a failed add
			// returns false.
			if (this.nonProxyManagerBc.getNonProxyById(nonProxy.getId()) != null) {
				if (!this.nonProxyManagerBc.updateNonProxy(nonProxy)) {
					return false;
				}
			}
			else if (!this.nonProxyManagerBc.addNonProxy(nonProxy)) {
				return false;
			}
			
			resultValue = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return resultValue;
	}
	
	/**
	 * Remove the NonProxy Settings provided.
	 */
	public boolean removeNonProxy(INonProxy nonProxy) {
		boolean resultValue = false;
		
		try{
			// A missing entry still counts as removed.
			if(this.nonProxyManagerBc.getNonProxyById(nonProxy.getId()) != null){
				this.nonProxyManagerBc.removeNonProxy(nonProxy);
			}
			
			resultValue = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return resultValue;
	}
	
	/**
	 * Update the NonProxy Settings provided.
	 * @return {boolean}
	 */
	public boolean updateNonProxy(INonProxy nonProxy) {
		boolean resultValue = false;
		
		try{
			// An unknown id skips the update and still returns true.
			if(this.nonProxyManagerBc.getNonProxyById(nonProxy.getId()) != null) {
				if(!this.nonProxyManagerBc.updateNonProxy(nonProxy)) {
					return false;
				}
			}
			
			resultValue = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultValue;
	}
	
	/**
	 * Returns the System Settings by "IProxyServerConfig".
	 * @return {IProxyServerConfig}
	 */
	public IProxyServerConfig getSystemSettings(IProxyServerConfig proxyServerConfig) {
		return this.proxyServerManagerBc.getSystemSettings(proxyServerConfig);
	}

	/**
	 * Returns the list of NonProxy ids.
	 * @param hostListSettings {HostListSettings}
	 * @return {List<Integer>}
	 */
	public List<Integer> loadIds(HostListSettings hostListSettings) {
		// hostListSettings is not used; ids come from every non-proxy entry.
		List<INonProxy> hostList = this.nonProxyManagerBc.getAllNonProxies();
		
		List<Integer> ids = new ArrayList<Integer>();
		
		if (hostList != null) {
			for (INonProxy nonProxy : hostList) {
				ids.add(nonProxy.getId());
			}
		}
		
		return ids;
	}
	
	/**
	 * Removes NonProxy from the provided list.
	 * @param list {List<Integer>}
	 * @return {boolean}
	 */
	public boolean removeNonProxyList(List<Integer> list) {
		// Stops at the first failure. An unknown id gives a null entry, whose getId call throws,
		// is caught in removeNonProxy and returns false.
		for (Integer id : list) {
			INonProxy nonProxy = this.nonProxyManagerBc.getNonProxyById(id.intValue());
			
			if (!removeNonProxy(nonProxy)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Returns NonProxy by id.
	 * @param id {int}
	 * @return {INonProxy}
	 */
	public INonProxy getNonProxyById(int id) {
		return this.nonProxyManagerBc.getNonProxyById(id);
	}
}
