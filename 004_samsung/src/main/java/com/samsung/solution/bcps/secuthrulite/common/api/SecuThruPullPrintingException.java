package com.samsung.solution.bcps.secuthrulite.common.api;

import org.springframework.security.AuthenticationException;

/*
 * 1. Error 타입이 필요한 경우 AuthenticationException를 받아서 사용
 * ex) if ( e.getErrorCode() == null ) ...
 * 
 */
public class SecuThruPullPrintingException
				extends AuthenticationException {
	/**
	 * Fixed so that serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Can be null. Like SecuThruAuthenticationException, it extends AuthenticationException, so a
	 * generic auth catch also catches pull-printing failures.
	 */
	private String errorCode; 

	/**
	 * @return the errorCode
	 */
	public String getErrorCode() {
		return errorCode;
	}
	

	public SecuThruPullPrintingException(String message, String errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * Keeps the cause, for example a transport error, behind the pull-printing failure.
	 */
	public SecuThruPullPrintingException(String message, Throwable cause, String errorCode) {
		super(message, cause);
		this.errorCode = errorCode;
	}
	
	
}
