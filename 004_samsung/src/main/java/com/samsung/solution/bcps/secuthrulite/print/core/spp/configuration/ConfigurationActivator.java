/*
 * Opens OSGi service trackers for the platform Configuration, NetworkSettingsService,
 * GeneralSettings and HttpSettings services, then registers a SecuThruSPPConfigurationImpl under
 * the SecuThruSPPConfiguration interface name. The implementation is given this activator, so its
 * config manager fetches those services on demand through the four getters. Each getter blocks for
 * up to two seconds on its tracker and returns null on timeout or interruption, so callers must
 * handle null. stop withdraws the registration made in the constructor.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.configuration;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.data.SecuThruSPPConfiguration;

import java.util.Dictionary;
import java.util.Properties;

import net.obsalio.ca.settings.GeneralSettings;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.configuration.Configuration;
import net.obsalio.internal.http.HttpSettings;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Delegates the ServiceTracker for Configuration Bundle
 */
public class ConfigurationActivator {
	
	private ServiceTracker stNetworkSettingsService;
	private ServiceTracker stConfiguration;
	private ServiceTracker stGeneralSettings;
	private ServiceTracker stHttpSettings;
	private ServiceRegistration srConf;
	
	public ConfigurationActivator(BundleContext context) {
		
		// The trackers are opened before the service is registered, so a caller that obtains the
		// service can already wait on them.
		stConfiguration = new ServiceTracker(context, Configuration.class.getName(), null);
		stConfiguration.open();
		
		stNetworkSettingsService = new ServiceTracker(context, NetworkSettingsService.class.getName(), null);
		stNetworkSettingsService.open();
		
		stGeneralSettings = new ServiceTracker(context, GeneralSettings.class.getName(), null);
		stGeneralSettings.open();
		
		stHttpSettings = new ServiceTracker(context, HttpSettings.class.getName(), null);
		stHttpSettings.open();
		
		// The property set is empty, so the service is registered with no extra properties to
		// filter on.
		Dictionary<?, ?> props = new Properties();
		
		SecuThruSPPConfigurationImpl configurationImpl = new SecuThruSPPConfigurationImpl(this);
		srConf = context.registerService(SecuThruSPPConfiguration.class.getName(), configurationImpl, (java.util.Dictionary) props);
		
	}

	public void stop() {
		if(srConf != null) {
			srConf.unregister();
		}
	}
	
	/**
	 * 
	 * @return configuration
	 */
	public Configuration getConfiguration() {
		Configuration configuration = null;
		try {
			// waitForService returns the tracked service at once if it is present; otherwise it
			// blocks up to 2000 ms and yields null if none appears.
			configuration = (Configuration) stConfiguration.waitForService(2 * 1000);
		} catch(InterruptedException ie) {
			// An interrupt is treated like a timeout, so the caller just sees null.
			configuration = null;
		}
		return configuration;
	}
	
	/**
	 * 
	 * @return networkSettingsService; for getting system information
	 */
	public NetworkSettingsService getNetworkSettingsService() {
		NetworkSettingsService networkSettingsService = null;
		try {
			networkSettingsService = (NetworkSettingsService) stNetworkSettingsService.waitForService(2 * 1000);
		} catch(InterruptedException ie) {
			networkSettingsService = null;
		}
		return networkSettingsService;
	}
	
	/**
	 * 
	 * @return generalSettings; for getting system information
	 */
	public GeneralSettings getGeneralSettings() {
		GeneralSettings generalSettings = null;
		try {
			generalSettings = (GeneralSettings) stGeneralSettings.waitForService(2 * 1000);
		} catch(InterruptedException ie) {
			generalSettings = null;
		}
		return generalSettings;
	}
	
	/**
	 * 
	 * @return HttpSettings; for getting system Information (ssl)
	 */
	public HttpSettings getHttpSettings() {
		HttpSettings httpSettings = null;
		try {
			httpSettings = (HttpSettings) stHttpSettings.waitForService(2 * 1000);
		} catch(InterruptedException ie) {
			httpSettings = null;
		}
		return httpSettings;
	}
}
