package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * Login failure reported by the custom provider; the message is the provider's error code.
 */
public class CustomProviderException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public CustomProviderException(String msg) {
		super(msg);
	}
}
