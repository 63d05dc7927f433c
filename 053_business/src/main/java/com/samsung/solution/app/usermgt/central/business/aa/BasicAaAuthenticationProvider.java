/*
 * Authenticates username-and-password tokens through Spring Security's template provider. The base
 * class calls retrieveUser to load the user from the injected UserDetailsService, then
 * additionalAuthenticationChecks, which hands the actual credential check to a pluggable internal
 * provider. A failed check is reported to a pluggable exception handler before being rethrown.
 * Both plug-ins default to no-op implementations, so until the setters replace them every loaded
 * user passes the additional checks. Token classes are matched against the configured processing
 * class. The name and domains are returned to the AA framework and play no part in authentication
 * here.
 */
package com.samsung.solution.app.usermgt.central.business.aa;

import com.samsung.solution.app.usermgt.central.business.AuthenticationExceptionHandler;
import com.samsung.solution.app.usermgt.central.business.InternalAuthenticationProvider;

import net.obsalio.aa.AaAuthenticationProvider;
import net.obsalio.ext.aa.IXoaUserDetails;

import org.springframework.dao.DataAccessException;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.providers.dao.AbstractUserDetailsAuthenticationProvider;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;

/**
 * Provider of basic authentication.
 * <br/>
 * <i>Basic life cycle</i>:
 * <ul>
 * <li>{@link #supports(Class)}</li>
 * <li>{@link #retrieveUser(String, UsernamePasswordAuthenticationToken)}</li>
 * <li>{@link #additionalAuthenticationChecks(UserDetails, UsernamePasswordAuthenticationToken)}</li>
 * </ul>
 */
public class BasicAaAuthenticationProvider extends AbstractUserDetailsAuthenticationProvider implements AaAuthenticationProvider {

	private final String name;
	private final String[] domains;
	/**
	 * Token class this provider accepts; subclasses of it are accepted too.
	 */
	private final Class<? extends UsernamePasswordAuthenticationToken> processingAuthentication;
	
	private final UserDetailsService userDetailsService;
	/**
	 * Replaced through the setter; the default performs no credential check and accepts every
	 * user.
	 */
	private InternalAuthenticationProvider internalAuthenticationProvider = new DefaultInternalAuthenticationProvider();
	private AuthenticationExceptionHandler authenticationExceptionHandler = new DefaultAuthenticationExceptionHandler() ;
	
	
	private static class DefaultAuthenticationExceptionHandler implements AuthenticationExceptionHandler {
		@Override
		public void handle(IXoaUserDetails user, AuthenticationException exception) {
			// Do nothing;
		}
	}
	
	private static class DefaultInternalAuthenticationProvider implements InternalAuthenticationProvider {
		@Override
		public boolean supports(Class<?> authentication) {
			return true;
		}

		@Override
		public void authenticate(UserDetails user, Authentication authentication) throws AuthenticationException {
			// Do nothing;
		}
	}
	
	
	/**
	 * Constructor.
	 */
	public BasicAaAuthenticationProvider(String name, String[] domains, Class<? extends UsernamePasswordAuthenticationToken> processingAuthentication,
			UserDetailsService userDetailsService) {
		this.name = name;
		this.domains = domains.clone();
		this.processingAuthentication = processingAuthentication;
		this.userDetailsService = userDetailsService;
	}
	
	
	@Override
	public boolean supports(Class authentication) {
		// Example: with UsernamePasswordAuthenticationToken configured, any subclass token is
		// supported, but a token of an unrelated or parent class is not.
		return processingAuthentication.isAssignableFrom(authentication);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Class<? extends UsernamePasswordAuthenticationToken> getProcessingAuthentication() {
		return processingAuthentication;
	}

	@Override
	public String[] getDomains() {
		return domains.clone();
	}

	/**
	 * Delegates the credential check to the internal provider and reports failures to the exception handler.
	 */
	@Override
	protected void additionalAuthenticationChecks(UserDetails userDetails, UsernamePasswordAuthenticationToken authentication) throws AuthenticationException {
		try {
			getInternalAuthenticationProvider().authenticate(userDetails, authentication);
		} catch (AuthenticationException exception) {
			// Only IXoaUserDetails users reach the handler; for any other details the exception is
			// rethrown without notification.
			if (userDetails instanceof IXoaUserDetails) {
				getAuthenticationExceptionHandler().handle((IXoaUserDetails) userDetails, exception);
			}
			// Rethrowing after the handler runs lets the base class still treat the attempt as
			// failed.
			throw exception;
		}
	}

	@Override
	protected UserDetails retrieveUser(String username, UsernamePasswordAuthenticationToken authentication) throws AuthenticationException {
		UserDetails loadedUser;
		try {
			loadedUser = userDetailsService.loadUserByUsername(username);
		} catch (DataAccessException repositoryProblem) {
			// Repository errors become AuthenticationServiceException, so the failure reads as a
			// service problem rather than bad credentials. UsernameNotFoundException is not caught
			// and propagates unchanged.
			throw new AuthenticationServiceException(repositoryProblem.getMessage(), repositoryProblem);
		}
		// A null result is treated as a service failure, not as an unknown user.
		if (loadedUser == null) {
			throw new AuthenticationServiceException("UserDetailsService returned null, which is an interface contract violation");
		}
		return loadedUser;
	}

	public AuthenticationExceptionHandler getAuthenticationExceptionHandler() {
		return authenticationExceptionHandler;
	}

	public void setAuthenticationExceptionHandler(AuthenticationExceptionHandler authenticationExceptionHandler) {
		this.authenticationExceptionHandler = authenticationExceptionHandler;
	}


	public InternalAuthenticationProvider getInternalAuthenticationProvider() {
		return internalAuthenticationProvider;
	}


	/**
	 * The change takes effect on the next check, since additionalAuthenticationChecks reads the
	 * provider through the getter on every call.
	 */
	public void setInternalAuthenticationProvider(InternalAuthenticationProvider baseAuthenticationProvider) {
		this.internalAuthenticationProvider = baseAuthenticationProvider;
	}
	
	
}
