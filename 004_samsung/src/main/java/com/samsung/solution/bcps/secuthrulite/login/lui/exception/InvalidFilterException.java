/*
 * Spring Security AuthenticationException with a message and an optional cause, so the directory
 * error behind the failure can be kept.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The search filter of the directory is invalid.
 */
public class InvalidFilterException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public InvalidFilterException(String msg) {
		super(msg);
	}

	public InvalidFilterException(String msg, Throwable t) {
		super(msg, t);
	}
}
