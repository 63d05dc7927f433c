package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * Server refusal: The demo license has expired.
 */
public class LmsDemoLicenseExpired extends LmsException {

    private static final long serialVersionUID = 2854520744129L;

    public LmsDemoLicenseExpired(String message) {
        super(message);
    }
}
