package com.samsung.solution.app.clientswmgmt.central.services.installation;

/**
 * Raised when a driver INF file cannot be read or parsed.
 */
public class DriverAnalyserException extends Exception {

    private static final long serialVersionUID = 1L;

    public DriverAnalyserException(Throwable cause) {
        super(cause);
    }
}
