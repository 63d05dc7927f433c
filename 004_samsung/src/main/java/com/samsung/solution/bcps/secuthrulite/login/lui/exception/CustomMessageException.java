package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * Login failure to be shown to the user as a message; the message is the message code.
 */
public class CustomMessageException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public CustomMessageException(String msg) {
		super(msg);
	}
}
