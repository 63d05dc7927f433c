/*
 * Holds the login UI settings passed to the constructor and reports them through the AaLoginUI
 * interface. The object is immutable, and its UI kind is fixed as RUI.
 */
package com.samsung.solution.app.usermgt.central.web.login;

import javax.servlet.Filter;

import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;

public class AaLoginUiImpl implements AaLoginUI {
	
	private final String name;
	private final String loginPage;
	private final String accessDeniedPage;
	private final Class<?> supportedClass;
	private final Filter authenticationProcessingFilter;
	
	public AaLoginUiImpl(String name,
			String loginPage,
			String accessDeniedPage,
			Class<?> supportedClass,
			Filter authenticationProcessingFilter) {
		this.name = name;
		this.loginPage = loginPage;
		this.accessDeniedPage = accessDeniedPage;
		this.supportedClass = supportedClass;
		this.authenticationProcessingFilter = authenticationProcessingFilter;
	}

	@Override
	public AaManager.AaUI getAaUI() {
		// Always returns RUI, whatever the constructor was given.
		return AaManager.AaUI.RUI;
	}

	@Override
	public String getAccessDeniedPage() {
		return accessDeniedPage;
	}

	@Override
	public String getLoginPage() {
		return loginPage;
	}

	@Override
	public Filter getAuthenticationProcessingFilter() {
		return authenticationProcessingFilter;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean supports(Class<?> authentication) {
		// This is an identity comparison, so a subclass of supportedClass is not supported. A null
		// supportedClass matches only a null argument.
		return authentication == supportedClass;
	}
}
