package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * Server refusal: The license number has no activation left.
 */
public class LmsNoMoreActivationKeys extends LmsException {

    private static final long serialVersionUID = 7405027534608L;

    public LmsNoMoreActivationKeys(String message) {
        super(message);
    }
}
