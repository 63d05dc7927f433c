package com.samsung.solution.bcps.secuthrulite.login.lui.exception;

import org.springframework.security.AuthenticationException;

/**
 * A field needed for the directory mapping is missing.
 */
public class LDAPMappingFieldException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public LDAPMappingFieldException(String msg) {
		super(msg);
	}
}
