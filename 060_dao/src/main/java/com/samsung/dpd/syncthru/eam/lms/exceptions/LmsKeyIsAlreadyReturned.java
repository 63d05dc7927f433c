package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * Server refusal: The license of the key has already been returned.
 */
public class LmsKeyIsAlreadyReturned extends LmsException {

    private static final long serialVersionUID = 24831863918088L;

    public LmsKeyIsAlreadyReturned(String message) {
        super(message);
    }
}
