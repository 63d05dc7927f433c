package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The custom provider reports that the card passcode was changed.
 */
public class CustomProviderCardPasscodeChangeSuccessException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public CustomProviderCardPasscodeChangeSuccessException(String msg) {
		super(msg);
	}
}
