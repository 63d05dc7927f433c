package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The licence of the smart card login has expired.
 */
public class ScardLicenseExpiredException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public ScardLicenseExpiredException(String msg) {
		super(msg);
	}
}
