package com.samsung.dpd.syncthru.eam.era.exceptions;

/**
 * The application to start is already running on the device.
 */
public class ApplicationAlreadyStarted extends EraException {

    private static final long serialVersionUID = 33005062075440L;

    public ApplicationAlreadyStarted(String message) {
        super(message);
    }
}
