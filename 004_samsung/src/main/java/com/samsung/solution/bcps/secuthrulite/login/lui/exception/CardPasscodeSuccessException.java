package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The card passcode was changed; ends the login attempt so the result page can be shown.
 */
public class CardPasscodeSuccessException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public CardPasscodeSuccessException(String msg) {
		super(msg);
	}
}
