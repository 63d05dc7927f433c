package com.samsung.solution.xoah.platform.ipc.application.license.innerexception;

/**
 * Thrown when a licence number cannot be decoded or fails its integrity check.
 */
public class InvalidLicenseNumber extends Exception {

    private static final long serialVersionUID = 4218690137245930817L;

    public InvalidLicenseNumber(Throwable e) {
        super(e);
    }

    public InvalidLicenseNumber(String msg) {
        super(msg);
    }
}
