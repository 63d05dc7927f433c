package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * Failure of a call to the license management server; subclasses name the refusal reasons the
 * server reports.
 */
public class LmsException extends Exception {

    private static final long serialVersionUID = 5730154985170761370L;

    public LmsException(String message) {
        super(message);
    }

    public LmsException(String message, Throwable cause) {
        super(message, cause);
    }
}
