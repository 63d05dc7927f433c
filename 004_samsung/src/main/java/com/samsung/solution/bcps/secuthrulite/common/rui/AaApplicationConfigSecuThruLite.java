/*
 * Supplies the AA framework with this application's settings: a fixed display name, a context path
 * set in the constructor, a URL list that a setter can replace, and URL-to-authority and
 * method-to-authority maps that start empty. Spring OSGi calls setBundleContext, and the owning
 * bundle is kept from it for getBundle. The login page type is fixed to the RUI variant.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui;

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

public class AaApplicationConfigSecuThruLite implements AaApplicationConfig, BundleContextAware {

	public String getApplicationName() {
		return null;
	}

	@Override
	public String getName() {
		return "SecuThruLite(RUI)";
	}

	private String contextPath;

	/**
	 * Constructor
	 */
	public AaApplicationConfigSecuThruLite() {
		this.contextPath = "/SecuThruLite";
	}

	private List<String> urls = new ArrayList<String>();

	/**
	 * Both maps are returned as the live instances, so entries a caller adds through the getters
	 * are seen by later calls.
	 */
	private Map<String, String> urlToAuthority = new HashMap<String, String>();
	private Map<String, String> methodToAuthority = new HashMap<String, String>();

	@Override
	public List<String> getUrls() {
		return urls;
	}

	/**
	 * @param urls
	 *            the urls to set
	 */
	public void setUrls(List<String> urls) {
		// Replaces the list reference, so a later getUrls returns the caller's list itself.
		this.urls = urls;
	}

	@Override
	public String getContextPath() {
		return contextPath;
	}

	private Bundle bundle;

	/**
	 * @return the bundle
	 */
	public Bundle getBundle() {
		return bundle;
	}

	public void setBundleContext(BundleContext bc) {
		this.bundle = bc.getBundle();
	}

	private AaManager.AaUI loginPageType = AaManager.AaUI.RUI;

	@Override
	public AaManager.AaUI getLoginPageType() {
		return this.loginPageType;
	}

	@Override
	public AaAuthority[] getAddedAaAuthority() {
		return null;
	}

	@Override
	public Map<String, String> getMethodToAuthority() {
		return this.methodToAuthority;
	}

	@Override
	public Map<String, String> getUrlToAuthority() {
		return this.urlToAuthority;
	}

}
