package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * Server refusal: The license number has expired.
 */
public class LmsLicenseNumberExpired extends LmsException {

    private static final long serialVersionUID = 22260481418662L;

    public LmsLicenseNumberExpired(String message) {
        super(message);
    }
}
