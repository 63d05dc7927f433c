package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The licence of the login application has expired.
 */
public class LicenseExpiredException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public LicenseExpiredException(String msg) {
		super(msg);
	}
}
