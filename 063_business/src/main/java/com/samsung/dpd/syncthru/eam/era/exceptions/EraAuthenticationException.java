package com.samsung.dpd.syncthru.eam.era.exceptions;

/**
 * The device refused the given credentials.
 */
public class EraAuthenticationException extends EraException {

    private static final long serialVersionUID = 28315272226263L;

    public EraAuthenticationException(String message) {
        super(message);
    }
}
