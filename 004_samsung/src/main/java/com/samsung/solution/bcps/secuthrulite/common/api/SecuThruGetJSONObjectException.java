/*
 * Checked exception that pairs a message, and optionally a cause, with an error code; as a
 * subclass of Exception it must be caught or declared by every caller.
 */
package com.samsung.solution.bcps.secuthrulite.common.api;

public class SecuThruGetJSONObjectException
				extends Exception {
	private static final long serialVersionUID = 1L;
	
	private String errorCode; 

	/**
	 * @return the errorCode
	 */
	public String getErrorCode() {
		return errorCode;
	}
	

	public SecuThruGetJSONObjectException(String message, String errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public SecuThruGetJSONObjectException(String message, Throwable cause, String errorCode) {
		super(message, cause);
		this.errorCode = errorCode;
	}
	
	
}
