package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The card passcode was wrong, or the passcode is blocked after too many tries.
 */
public class CardPasscodeErrorException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public CardPasscodeErrorException(String msg) {
		super(msg);
	}
}
