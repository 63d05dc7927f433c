/*
 * Message-only AuthenticationException subclass, so Spring Security handles it as a failed login
 * that callers can tell apart.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * No password was given.
 */
public class NullPasswordException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public NullPasswordException(String msg) {
		super(msg);
	}
}
