/*
 * A checked exception for LDAP failures that carries a numeric error code alongside the message.
 * Callers read the code with getErrorCode and compare it with the constants declared here.
 */
package com.samsung.solution.bcps.secuthrulite.provider.sldap.core;

public class SecuThruLDAPException extends Exception {
	static final long serialVersionUID = 10000001;

	/**
	 * Codes 1 to 5 cover connection, timeout, configuration and support problems. The larger codes
	 * name account and credential outcomes, with separate not-found codes for authentication and
	 * for search.
	 */
	public static final int ERROR_CODE_CONNECT_FAILED = 1;
	public static final int ERROR_CODE_TIMEOUT = 2;
	public static final int ERROR_CODE_SERVER_NOT_CONFIGURED = 3;
	public static final int ERROR_CODE_AUTH_NOT_SUPPORTED = 4;
	public static final int ERROR_CODE_OPERATION_NOT_SUPPORTED = 5;
	public static final int ERROR_CODE_USER_NOT_FOUND_AUTH = 1317;
	public static final int ERROR_CODE_INVALID_CREDENTIALS = 1326;
	public static final int ERROR_CODE_LOCKED = 1328;
	public static final int ERROR_CODE_PASSWORD_EXPIRED = 1330;
	public static final int ERROR_CODE_ACCOUNT_DISABLED = 1331;
	public static final int ERROR_CODE_ACCOUNT_EXPIRED = 1793;
	public static final int ERROR_CODE_AUTHENTICATION_FAILED = 1907;
	public static final int ERROR_CODE_USER_NOT_FOUND_SEARCH = 12001;

	private int errorCode;

	public SecuThruLDAPException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

    public int getErrorCode(){
        return errorCode;
    }
}
