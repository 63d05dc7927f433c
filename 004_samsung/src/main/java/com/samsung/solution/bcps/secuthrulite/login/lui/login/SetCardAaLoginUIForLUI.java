/*
 * Publishes a CardAaLoginUIForLUI_01 as an OSGi AaLoginUI service. All three setters must be
 * called before registerAaLoginUIForLUI, which passes the filter and screen property into a new
 * instance and registers it with a bean-name property; the caller keeps the returned
 * ServiceRegistration for later unregistering.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import java.util.Hashtable;

import javax.servlet.Filter;

import net.obsalio.aa.AaLoginUI;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class SetCardAaLoginUIForLUI {
	private Filter authenticationProcessingFilter;
	private ScreenProperty screenProperty;
	private BundleContext bundleContext;
	
	public void setAuthenticationProcessingFilter(Filter authenticationProcessingFilter) {
		this.authenticationProcessingFilter = authenticationProcessingFilter;
	}

	public void setScreenProperty(ScreenProperty screenProperty) {
		this.screenProperty = screenProperty;
	}
	
	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}
	
	/**
	 * Each call builds and registers a new instance, so calling it twice registers two services.
	 */
	public ServiceRegistration registerAaLoginUIForLUI() {
		CardAaLoginUIForLUI_01 lui = new CardAaLoginUIForLUI_01();
		lui.setAuthenticationProcessingFilter(authenticationProcessingFilter);
		lui.setScreenProperty(screenProperty);
		
		Hashtable<String, String> properties = new Hashtable<String, String>();
		// The key Spring Dynamic Modules uses to name the bean behind a service.
		properties.put("org.springframework.osgi.bean.name", "CardAaLoginUIForLUI");
		return bundleContext.registerService(AaLoginUI.class
				.getName(), lui, properties);
	}
}
