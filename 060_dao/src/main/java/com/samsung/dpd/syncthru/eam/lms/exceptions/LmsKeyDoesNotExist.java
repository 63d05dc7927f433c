package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * Server refusal: The given key is not known to the server.
 */
public class LmsKeyDoesNotExist extends LmsException {

    private static final long serialVersionUID = 7335297219521L;

    public LmsKeyDoesNotExist(String message) {
        super(message);
    }
}
