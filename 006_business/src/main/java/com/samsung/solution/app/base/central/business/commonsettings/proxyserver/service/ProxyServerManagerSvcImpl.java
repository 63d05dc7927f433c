/*
 * Exposes proxy server settings as a service by passing each call straight to a business
 * component: reading the current configuration, saving a new one, and checking a configuration
 * against a proxy type and test URL. The log service comes in through the constructor, but the
 * business component is injected afterwards by its setter. That setter must run before any of the
 * three delegating methods, which would otherwise dereference a null field.
 */
package com.samsung.solution.app.base.central.business.commonsettings.proxyserver.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerConfig;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerSvc;

import org.osgi.service.log.LogService;

public class ProxyServerManagerSvcImpl implements IProxyServerManagerSvc {
	private LogService logService;
	
	private IProxyServerManagerBc proxyServerManagerBc;
	
	public ProxyServerManagerSvcImpl(LogService logService){
		this.logService = logService;
	}
	
	public void setProxyServerManagerBc(IProxyServerManagerBc proxyServerManagerBc){
		this.proxyServerManagerBc = proxyServerManagerBc;
	}
	
	/**
	 * Lifecycle hook that only reports start-up, both on standard output and at info level in the
	 * log service.
	 */
	public void initialized(){
		System.out.println("=================== : ProxyServerManagerSvcImpl : Initialized.");
		logService.log(LogService.LOG_INFO, "ProxyServerManagerSvcImpl : Initialized.");
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public IProxyServerConfig getServerProperties() {
		return proxyServerManagerBc.getServerProperties();
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public void setServerProperties(IProxyServerConfig proxyServerConfig) throws CommonSettingsException {
		proxyServerManagerBc.setServerProperties(proxyServerConfig);
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public boolean validate(IProxyServerConfig proxyServerConfig, String proxyType, String urlTest)
			throws CommonSettingsException {
		return proxyServerManagerBc.validate(proxyServerConfig, proxyType, urlTest);
	}
}
