package net.obsalio.dcw.exception;

/**
 * Thrown when a job attribute is not supported or its value is not allowed.
 */
public class InvalidAttributeException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidAttributeException(String message) {
        super(message);
    }
}
