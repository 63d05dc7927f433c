/*
 * Spring Security AuthenticationException holding only a message, so callers can tell this
 * passcode registration failure apart by its type.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * Authentication failed while registering a passcode.
 */
public class PasscodeRegisterAuthenticationException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public PasscodeRegisterAuthenticationException(String msg) {
		super(msg);
	}
}
