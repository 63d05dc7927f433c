/*
 * Supplies a fixed access-control configuration for the usagetracker.rui module: its name, context
 * path, login page type, and URL and method authority maps. The URL list and both maps start
 * empty, and only the URL list has a setter. The maps are returned as the same live instances, so
 * entries a caller adds to them stay in this configuration.
 */
package com.samsung.solution.bcps.usagetracker.rui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.aa.AaApplicationConfig;
import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;

public class AaApplicationConfigSecurity implements AaApplicationConfig, BundleContextAware {

	@Override
	public String getApplicationName() {
		return null;
	}
	
	@Override
	public String getName() {
		return "usagetracker.rui";
	}
	
	private List<String> urls = new ArrayList<String>();
	private Map<String, String> urlToAuthority = new HashMap<String, String>();
	private Map<String, String> methodToAuthority = new HashMap<String, String>();
	private String contextPath = "/usagetracker.rui";
	private Bundle bundle;
	private AaManager.AaUI loginPageType = AaManager.AaUI.RUI;
	
	public List<String> getUrls() {
		return urls;
	}
	public void setUrls(List<String> urls) {
		this.urls = urls;
	}
	
	public String getContextPath() {
		return contextPath;
	}

	public Bundle getBundle() {
		return bundle;
	}

	/**
	 * Keeps only the bundle from the OSGi context; getBundle returns null until this has been
	 * called.
	 */
	public void setBundleContext(BundleContext bc) {
		this.bundle = bc.getBundle();
	}
	
	@Override
	public AaManager.AaUI getLoginPageType() {
		return loginPageType;
	}

	@Override
	public AaAuthority[] getAddedAaAuthority() {
		return null;
	}
	@Override
	public Map<String, String> getMethodToAuthority() {
		return methodToAuthority;
	}

	@Override
	public Map<String, String> getUrlToAuthority() {
		return urlToAuthority;
	}

}
