package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The password given with the card is wrong.
 */
public class CardPasswordErrorException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public CardPasswordErrorException(String msg) {
		super(msg);
	}
}
