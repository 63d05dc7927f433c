package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The card could not be registered because of the login configuration.
 */
public class CardLoginConfigurationException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public CardLoginConfigurationException(String msg) {
		super(msg);
	}

	public CardLoginConfigurationException(String msg, Throwable t) {
		super(msg, t);
	}
}
