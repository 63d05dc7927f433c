package com.samsung.solution.app.base.central.localapi.commonsettings;

/**
 * Failure while reading, validating or storing the common settings.
 */
public class CommonSettingsException extends Exception {

    private static final long serialVersionUID = 1L;

    public CommonSettingsException(Throwable cause) {
        super(cause);
    }
}
