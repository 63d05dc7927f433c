/*
 * AuthenticationException subclass carrying only a message, letting callers catch this
 * registration failure by its class.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The passcode could not be registered.
 */
public class PasscodeRegisterErrorException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public PasscodeRegisterErrorException(String msg) {
		super(msg);
	}
}
