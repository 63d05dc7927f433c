/*
 * Carries an LDAP failure message together with a numeric error code that callers read through
 * getErrorCode. The class constants name the codes used, covering connection, configuration,
 * credential and account states.
 */
package com.samsung.secuthru.aaprovider.ldap.core;

public class SecuThruLDAPException extends Exception{
    final public static int ERROR_CODE_CONNECT_FAILED           = 1;
    final public static int ERROR_CODE_TIMEOUT                  = 2;
    final public static int ERROR_CODE_SERVER_NOT_CONFIGURED    = 3;
    final public static int ERROR_CODE_AUTH_NOT_SUPPORTED       = 4;
    final public static int ERROR_CODE_OPERATION_NOT_SUPPORTED  = 5;
    final public static int ERROR_CODE_USER_NOT_FOUND_AUTH      = 1317;
    final public static int ERROR_CODE_INVALID_CREDENTIALS      = 1326;
    final public static int ERROR_CODE_LOCKED                   = 1328;
    final public static int ERROR_CODE_PASSWORD_EXPIRED         = 1330;
    final public static int ERROR_CODE_ACCOUNT_DISABLED         = 1331;
    final public static int ERROR_CODE_ACCOUNT_EXPIRED          = 1793;
    final public static int ERROR_CODE_AUTHENTICATION_FAILED    = 1907;
    final public static int ERROR_CODE_USER_NOT_FOUND_SEARCH    = 12001;
    static final long serialVersionUID = 10000001L; 
    /**
     * Set once in the constructor, which accepts any int, not only the listed constants.
     */
    private int errorCode;
    
    public SecuThruLDAPException(String message, int errorCode){
        super(message);
        this.errorCode = errorCode;
    }
    
    public int getErrorCode() {
        return this.errorCode;
    }
}
