package com.samsung.solution.bcps.secuthrulite.common.api.inter.db;

/**
 * Failure of the login entry store. The error code is one of the result codes of LoginCommonDBService.
 */
public class LoginCommonDBException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public LoginCommonDBException(int errorCode) {
		super("LoginCommonDB error code : " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
