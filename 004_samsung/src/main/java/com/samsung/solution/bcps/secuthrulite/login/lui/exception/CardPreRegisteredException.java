/*
 * Spring Security AuthenticationException holding only a message, letting callers catch this
 * registration conflict by its type.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The card is already registered.
 */
public class CardPreRegisteredException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public CardPreRegisteredException(String msg) {
		super(msg);
	}
}
