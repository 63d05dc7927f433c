package net.obsalio.ca.aa;

import org.springframework.security.AuthenticationException;

/**
 * Thrown by authentication when the PIN code given is not known.
 */
public class PinCodeNotFindException extends AuthenticationException {

    private static final long serialVersionUID = 1L;

    public PinCodeNotFindException(String msg) {
        super(msg);
    }
}
