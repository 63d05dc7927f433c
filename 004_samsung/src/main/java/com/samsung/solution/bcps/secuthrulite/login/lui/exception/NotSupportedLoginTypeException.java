package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The login type is not supported by the current provider.
 */
public class NotSupportedLoginTypeException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public NotSupportedLoginTypeException(String msg) {
		super(msg);
	}
}
