/*
 * Checked exception for license errors; it carries either a message or a wrapped cause.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.innerexception;

public class LicenseException extends Exception {

    private static final long serialVersionUID = 9167432312656896015L;

    public LicenseException(Throwable e) {
        super(e);
    }
    
    public LicenseException(String msg) {
        super(msg);
    }
}
