/*
 * Implements AaApplicationConfig with fixed values: the name "SECUTHRU-SWS", the /secuthrusws
 * context path and the RUI login page type. The URL list and the URL and method authority maps are
 * returned by reference, so callers that change them change this object's state. The owning bundle
 * is known only after the container calls setBundleContext; before that, getBundle returns null.
 */
package com.samsung.solution.bcps.secuthrulite.provider.sldap.rui.setting;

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

public class AaApplicationConfigSecuThru implements AaApplicationConfig, BundleContextAware {
	private List<String> urls = new ArrayList<String>();
	/**
	 * Both maps start empty and nothing in this class fills them, so any entries must come from
	 * callers working on the returned instances.
	 */
	private Map<String, String> urlToAuthority = new HashMap<String, String>();
	private Map<String, String> methodToAuthority = new HashMap<String, String>();

	private String contextPath;
	private Bundle bundle;

	// RUI user interface type
	private AaManager.AaUI loginPageType = AaManager.AaUI.RUI;

	public String getApplicationName() {
		return null;
	}

	public String getName() {
		return "SECUTHRU-SWS";
	}

	/**
	 * Default constructor
	 */
	public AaApplicationConfigSecuThru() {		
		// The context path has no setter, so this value is the only one it ever holds.
		contextPath = "/secuthrusws";
	}

	public List<String> getUrls() {
		return this.urls;
	}

	/**
	 * Stores the given list itself rather than a copy, so later getUrls calls return the caller's
	 * list.
	 */
	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public String getContextPath() {
		return this.contextPath;
	}

	public Bundle getBundle() {
		return this.bundle;
	}

	public void setBundleContext(BundleContext bc) {
		// Only the bundle is kept, not the context.
		this.bundle = bc.getBundle();
	}

	public AaManager.AaUI getLoginPageType() {
		return this.loginPageType;
	}

	public AaAuthority[] getAddedAaAuthority() {
		return null;
	}

	public Map<String, String> getMethodToAuthority() {
		return this.methodToAuthority;
	}

	public Map<String, String> getUrlToAuthority() {
		return this.urlToAuthority;
	}
}
