package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * Server refusal: The license has been abandoned.
 */
public class LmsLicenseAbandoned extends LmsException {

    private static final long serialVersionUID = 21210420423085L;

    public LmsLicenseAbandoned(String message) {
        super(message);
    }
}
