package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * Another device is already registered for the user.
 */
public class OtherDeviceRegisteredException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public OtherDeviceRegisteredException(String msg) {
		super(msg);
	}
}
