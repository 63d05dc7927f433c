/*
 * Spring Security AuthenticationException with a message and, optionally, the underlying cause, so
 * the original network error stays in the exception chain.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The authentication server could not be reached.
 */
public class ConnectionFailException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public ConnectionFailException(String msg) {
		super(msg);
	}

	public ConnectionFailException(String msg, Throwable t) {
		super(msg, t);
	}
}
