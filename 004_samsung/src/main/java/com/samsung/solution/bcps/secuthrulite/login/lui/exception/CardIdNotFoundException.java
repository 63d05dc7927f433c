/*
 * Message-only Spring Security AuthenticationException, so this failed login can be told apart by
 * its type.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The card is not registered.
 */
public class CardIdNotFoundException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public CardIdNotFoundException(String msg) {
		super(msg);
	}
}
