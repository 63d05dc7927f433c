/*
 * Message-only Spring Security AuthenticationException, used as a catch-all failure type that
 * callers can tell apart from the specific ones.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * Unexpected failure during login.
 */
public class UnexpectedSecuThruException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public UnexpectedSecuThruException(String msg) {
		super(msg);
	}
}
