package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db;

/**
 * <p>
 * DatabaseException class.
 * </p>
 * 
 */
public class DatabaseException extends RuntimeException {

    /** Constant <code>serialVersionUID=-1601008172324218902L</code> */
    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * The possible exception reasons
     * 
     */
    public enum DatabaseExceptionCode {
        /** Constant <code>INVALID_SETTINGS="INVALID_SETTINGS"</code> */
        INVALID_SETTINGS("INVALID_SETTINGS"),
        /** Constant <code>SAVE_SETTINGS_ERROR="Error while saving settings"</code> */
        SAVE_SETTINGS_ERROR("Error while saving settings"),
        /** Constant <code>UNKOWN_ERROR=""</code> */
        UNKOWN_ERROR("");
        /**
         * A human-readable text per code; UNKOWN_ERROR carries an empty string.
         */
        private String errorCodeDescription;

        /**
         * <p>
         * Constructor for DatabaseExceptionCode.
         * </p>
         * 
         * @param errorCodeDescription
         *            a {@link java.lang.String} object.
         */
        private DatabaseExceptionCode(String errorCodeDescription) {
            // Descriptions are fixed when the enum constant is created and never change
            // afterwards.
            this.errorCodeDescription = errorCodeDescription;
        }

        /**
         * <p>
         * Getter for the field <code>errorCodeDescription</code>.
         * </p>
         * 
         * @return a {@link java.lang.String} object.
         */
        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }

    }

    /**
     * The code is final and set by every constructor, so callers can switch on it rather than
     * parse the message.
     */
    private final DatabaseExceptionCode databaseExceptionCode;

    /**
     * <p>
     * Constructor for DatabaseException.
     * </p>
     * 
     * @param databaseExceptionCode
     *            a {@link com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException.DatabaseExceptionCode} object.
     */
    public DatabaseException(DatabaseExceptionCode databaseExceptionCode) {
        // No message or cause here, so getMessage() returns null; the code alone identifies the
        // failure.
        super();
        this.databaseExceptionCode = databaseExceptionCode;
    }

    /**
     * <p>
     * Constructor for DatabaseException.
     * </p>
     * 
     * @param databaseExceptionCode
     *            a {@link com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException.DatabaseExceptionCode} object.
     * @param message
     *            a {@link java.lang.String} object.
     */
    public DatabaseException(DatabaseExceptionCode databaseExceptionCode, String message) {
        // The message is independent of the code's own description; neither is derived from the
        // other.
        super(message);
        this.databaseExceptionCode = databaseExceptionCode;
    }

    /**
     * <p>
     * Constructor for DatabaseException.
     * </p>
     * 
     * @param databaseExceptionCode
     *            a {@link com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException.DatabaseExceptionCode} object.
     * @param message
     *            a {@link java.lang.String} object.
     * @param cause
     *            a {@link java.lang.Throwable} object.
     */
    public DatabaseException(DatabaseExceptionCode databaseExceptionCode, String message,
            Throwable cause) {
        // Keeps both a custom message and the underlying cause for stack traces.
        super(message, cause);
        this.databaseExceptionCode = databaseExceptionCode;
    }

    /**
     * <p>
     * Constructor for DatabaseException.
     * </p>
     * 
     * @param databaseExceptionCode
     *            a {@link com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException.DatabaseExceptionCode} object.
     * @param cause
     *            a {@link java.lang.Throwable} object.
     */
    public DatabaseException(DatabaseExceptionCode databaseExceptionCode, Throwable cause) {
        // With only a cause, the superclass sets the message from cause.toString() when the cause
        // is not null.
        super(cause);
        this.databaseExceptionCode = databaseExceptionCode;
    }

    /**
     * <p>
     * Getter for the field <code>databaseExceptionCode</code>.
     * </p>
     * 
     * @return a {@link com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException.DatabaseExceptionCode} object.
     */
    public DatabaseExceptionCode getDatabaseExceptionCode() {
        // May be null if a constructor was given null; the constructors do not check.
        return databaseExceptionCode;
    }
}
