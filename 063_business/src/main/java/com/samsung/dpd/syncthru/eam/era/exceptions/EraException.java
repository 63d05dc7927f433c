package com.samsung.dpd.syncthru.eam.era.exceptions;

/**
 * Failure of a call to the embedded application REST interface of a device.
 */
public class EraException extends Exception {

    private static final long serialVersionUID = -3346871201254433612L;

    public EraException(String message) {
        super(message);
    }

    public EraException(String message, Throwable cause) {
        super(message, cause);
    }
}
