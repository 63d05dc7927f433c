/*
 * AuthenticationException subclass carrying just a message, so callers can tell this failure apart
 * by its class.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * The device is not registered.
 */
public class DeviceIdNotFoundException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public DeviceIdNotFoundException(String msg) {
		super(msg);
	}
}
