package com.samsung.solution.xoah.platform.ipc.application.license.innerexception;

/**
 * Thrown when a decrypted licence binary does not pass its message validation.
 */
public class InvalidLicBinException extends Exception {

    private static final long serialVersionUID = -3057741296513854630L;

    public InvalidLicBinException(String msg) {
        super(msg);
    }
}
