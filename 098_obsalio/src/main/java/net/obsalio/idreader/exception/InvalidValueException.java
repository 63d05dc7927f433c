package net.obsalio.idreader.exception;

/**
 * Exception is thrown when an invalid configuration value is specified.
 */
public class InvalidValueException extends Exception {
    /**
     * Checked exception; only IdReader.configure declares it among the shown methods.
     */
    private static final long serialVersionUID = -3481104822061588466L;

    /**
     * Constructor with error message.
     * 
     * @param message describes the problem.
     */
    public InvalidValueException(String message) {
        super(message);
    }
} // end of InvalidValueException
