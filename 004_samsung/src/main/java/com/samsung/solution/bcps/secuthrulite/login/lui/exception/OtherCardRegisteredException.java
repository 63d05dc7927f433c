package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * Another card is already registered for the user.
 */
public class OtherCardRegisteredException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public OtherCardRegisteredException(String msg) {
		super(msg);
	}
}
