/*
 * Spring Security AuthenticationException with only a message, letting this registration conflict
 * be caught by its type.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The device is already registered.
 */
public class DevicePreRegisteredException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public DevicePreRegisteredException(String msg) {
		super(msg);
	}
}
