package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * Server refusal: No license matches the request.
 */
public class LmsLicenseNotFound extends LmsException {

    private static final long serialVersionUID = 33515582642251L;

    public LmsLicenseNotFound(String message) {
        super(message);
    }
}
