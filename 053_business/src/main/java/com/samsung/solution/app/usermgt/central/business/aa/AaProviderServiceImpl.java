/*
 * Extends the basic AA provider with an authentication entry point, a servlet filter returned for
 * SSO processing and a configuration check. The entry point, filter and checker are taken
 * unchanged from constructor arguments and returned as given. configured() delegates to the
 * checker and lets any AaException it throws propagate to the caller.
 */
package com.samsung.solution.app.usermgt.central.business.aa;

import javax.servlet.Filter;

import net.obsalio.aa.AaAuthenticationProvider;
import net.obsalio.ext.aa.AaException;
import net.obsalio.ext.aa.IAaProviderService;

import org.springframework.security.AccessDecisionManager;
import org.springframework.security.ui.AuthenticationEntryPoint;
import org.springframework.security.ui.SpringSecurityFilter;

/**
 * AA provider service with an entry point, an SSO filter and a configuration check.
 */
public class AaProviderServiceImpl extends AaProviderImpl implements IAaProviderService {
	
	/**
	 * Checker that accepts any configuration; it serves only as the field initializer, which the
	 * constructor always overwrites.
	 */
	private static class DefaultConfigurationChecker implements IProviderConfigurationChecker {

		@Override
		public void configured() throws AaException {
			// Do nothing. Configuration not needed.
		}
		
	}
	
	private final AuthenticationEntryPoint authenticationEntryPoint;
	private final SpringSecurityFilter springSecurityFilter;
	
	private IProviderConfigurationChecker configurationChecker = new DefaultConfigurationChecker();
	
	/**
	 * Constructor.
	 */
	public AaProviderServiceImpl(String name, AccessDecisionManager accessDecisionManager,
			AaAuthenticationProvider[] authenticationProviders,
			AuthenticationEntryPoint authenticationEntryPoint,
			SpringSecurityFilter springSecurityFilter, IProviderConfigurationChecker configurationChecker) {
		super(name, accessDecisionManager, authenticationProviders);
		this.authenticationEntryPoint = authenticationEntryPoint;
		this.springSecurityFilter = springSecurityFilter;
		// A null argument replaces the default as well, and configured() then fails with
		// NullPointerException.
		this.configurationChecker = configurationChecker;
	}
	
	@Override
	public AuthenticationEntryPoint getAuthenticationEntryPoint() {
		return authenticationEntryPoint;
	}

	@Override
	public Filter getSsoAuthenticationProcessingFilter() {
		return springSecurityFilter;
	}

	@Override
	public void configured() throws AaException {
		configurationChecker.configured();
	}
}
