package net.obsalio.ca.network.auth;

import org.springframework.security.AuthenticationServiceException;

/**
 * Thrown when authentication against a network server (e.g. Kerberos) fails; carries the server's error code.
 */
public class NetworkAuthenticationException extends AuthenticationServiceException {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public NetworkAuthenticationException(String msg, int errorCode) {
        super(msg);
        this.errorCode = errorCode;
    }

    /**
     * Returns the error code of the network server.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
