package com.samsung.solution.app.usermgt.central.business;

import net.obsalio.ext.aa.IXoaUserDetails;

import org.springframework.security.AuthenticationException;

/**
 * Defines interface to handle authentication exception.
 */
public interface AuthenticationExceptionHandler {

	/**
	 * Called when authentication of the user has failed.
	 */
	void handle(IXoaUserDetails user, AuthenticationException exception);
	
}
