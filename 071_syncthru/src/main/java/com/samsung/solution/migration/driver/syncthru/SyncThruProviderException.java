package com.samsung.solution.migration.driver.syncthru;

import scriptella.spi.ProviderException;

/**
 * Represents errors which may occur inside the syncthru provider.
 */
public class SyncThruProviderException extends ProviderException {

    /**
     * Fixed serial version so serialized instances stay compatible while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = 8440912158626506074L;

    /**
     * Identifies this provider as "syncthru" in error reporting.
     */
    public String getProviderName() {
        return "syncthru";
    }

    /**
     * Constructs a new <code>SyncThruProviderException</code> exception.
     */
    public SyncThruProviderException() {
    }

    /**
     * Constructs a new <code>SyncThruProviderException</code> with the
     * specified detail message.
     *
     * @param message the detail message
     */
    public SyncThruProviderException(String message) {
        // Message-only form leaves the cause unset.
        super(message);
    }

    /**
     * Constructs a new <code>SyncThruProviderException</code> with the
     * specified cause.
     *
     * @param cause the cause
     */
    public SyncThruProviderException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new <code>SyncThruProviderException</code> with the
     * specified detail message and cause.
     *
     * @param message the detail message
     * @param cause   the cause
     */
    public SyncThruProviderException(String message, Throwable cause) {
        // Keeps both the message and the original cause for logging.
        super(message, cause);
    }
}
