package com.samsung.dpd.syncthru.eam.era.exceptions;

/**
 * The application to stop is already stopped on the device.
 */
public class ApplicationAlreadyStopped extends EraException {

    private static final long serialVersionUID = 18834130405226L;

    public ApplicationAlreadyStopped(String message) {
        super(message);
    }
}
