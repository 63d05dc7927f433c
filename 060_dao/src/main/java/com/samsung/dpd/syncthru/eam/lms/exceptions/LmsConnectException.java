package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * The license management server could not be reached.
 */
public class LmsConnectException extends LmsException {

    private static final long serialVersionUID = -1874562203117659218L;

    public LmsConnectException(String message, Throwable cause) {
        super(message, cause);
    }
}
