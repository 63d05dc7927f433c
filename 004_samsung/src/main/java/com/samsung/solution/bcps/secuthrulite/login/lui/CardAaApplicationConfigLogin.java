/*
 * Describes the card-login authentication application to the authentication framework: a fixed
 * context path "/aa_card", a fixed display name, the local-UI login page type, and the bundle
 * taken from the injected context. The URL list and the two authority maps start empty. setUrls
 * can replace the URL list, while the getters return the stored maps themselves, so callers share
 * those instances. The application name and the added authorities are reported as null.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui;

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

public class CardAaApplicationConfigLogin implements AaApplicationConfig, BundleContextAware {
	private String contextPath;
	private List<String> urls = new ArrayList<String>();
	private Map<String, String> urlToAuthority = new HashMap<String, String>();
	private Map<String, String> methodToAuthority = new HashMap<String, String>();
	private Bundle bundle;
	/**
	 * Returned by getLoginPageType and never reassigned.
	 */
	private AaManager.AaUI loginPageType = AaManager.AaUI.LUI;

	public CardAaApplicationConfigLogin() {
		// The same "aa_card" name is the target that Activator.stop sends its "go" event to.
		this.contextPath = "/aa_card";
	}

	public List<String> getUrls() {
		return this.urls;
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
	 * Stores the bundle of the given context.
	 * 
	 * @param bc
	 *            Bundle context
	 */
	public void setBundleContext(BundleContext bc) {
		// Only the bundle is kept from the context; getBundle returns null until the framework
		// calls this.
		this.bundle = bc.getBundle();
	}

	public AaManager.AaUI getLoginPageType() {
		return this.loginPageType;
	}

	public AaAuthority[] getAddedAaAuthority() {
		// Null rather than an empty array, so callers must check for null before iterating.
		return null;
	}

	public Map<String, String> getMethodToAuthority() {
		return methodToAuthority;
	}

	public Map<String, String> getUrlToAuthority() {
		return urlToAuthority;
	}

	public String getApplicationName() {
		return null;
	}

	/**
	 * Authentication app name. Use this name when user select authentication
	 * application
	 * 
	 * @return Authentication app name
	 */
	public String getName() {
		return "CARD LOGIN(LUI)";
	}
}
