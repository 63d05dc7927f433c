/*
 * Holds a named AA provider's access decision manager and its authentication providers, all fixed
 * at construction.
 */
package com.samsung.solution.app.usermgt.central.business.aa;

import java.util.Map;

import net.obsalio.aa.AaAuthenticationProvider;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;

import org.springframework.security.AccessDecisionManager;

/**
 * Basic implementation of AA provider.
 */
public class AaProviderImpl implements AaProvider {

	private AccessDecisionManager accessDecisionManager;
	private AaAuthenticationProvider[] authenticationProviders;
	private final String name;
	
	
	/**
	 * Constructor.
	 */
	public AaProviderImpl(String name, AccessDecisionManager accessDecisionManager, AaAuthenticationProvider[] authenticationProviders) {
		this.name = name;
		this.accessDecisionManager = accessDecisionManager;
		// The array is cloned on the way in and on the way out, so callers cannot replace entries
		// in the provider's own array; the provider objects themselves are shared.
		this.authenticationProviders = authenticationProviders.clone();
	}
	
	@Override
	public String getName() {
		return name;
	}

	public AccessDecisionManager getAccessDecisionManager() {
		return accessDecisionManager;
	}
	
	public AaAuthenticationProvider[] getAuthenticationProviders() {
		return authenticationProviders.clone();
	}

	@Override
	public Map<AaManager.AaUI, String> getSettingPage() {
		// No settings page is offered; callers get null, not an empty map.
		return null;
	}
}
