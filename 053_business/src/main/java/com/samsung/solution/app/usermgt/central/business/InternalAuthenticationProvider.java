package com.samsung.solution.app.usermgt.central.business;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.userdetails.UserDetails;

/**
 * Defines interface to perform base authentication. 
 */
public interface InternalAuthenticationProvider {

	/**
	 * Checks whether the class supports this provider.
	 */
	boolean supports(Class<?> authentication);
	
	/**
	 * Performs base authentication checks for the user.
	 */
	void authenticate(UserDetails user, Authentication authentication) throws AuthenticationException;
}
