/*
 * Spring Security AuthenticationException with a message and an optional cause, so a lookup error
 * behind the missing PIN can be kept in the chain.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The PIN is not registered.
 */
public class PinNotFoundException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public PinNotFoundException(String msg) {
		super(msg);
	}

	public PinNotFoundException(String msg, Throwable t) {
		super(msg, t);
	}
}
