/*
 * Carries an error code alongside the Spring Security authentication failure message, so a handler
 * can branch on getErrorCode(); the code may be null, since the constructors accept any string.
 */
package com.samsung.solution.bcps.secuthrulite.common.api;

import org.springframework.security.AuthenticationException;

/*
 * 1. Error 타입이 필요한 경우 AuthenticationException를 받아서 사용
 * ex) if ( e.getErrorCode() == null ) ...
 * 
 */
public class SecuThruAuthenticationException
				extends AuthenticationException {
	private static final long serialVersionUID = 8944697664089451979L;
	
	/**
	 * Set only by the constructors and never changed afterwards, as no setter exists.
	 */
	private String errorCode; 

	/**
	 * @return the errorCode
	 */
	public String getErrorCode() {
		return errorCode;
	}
	

	public SecuThruAuthenticationException(String message, String errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public SecuThruAuthenticationException(String message, Throwable cause, String errorCode) {
		super(message, cause);
		this.errorCode = errorCode;
	}
	
	
}
