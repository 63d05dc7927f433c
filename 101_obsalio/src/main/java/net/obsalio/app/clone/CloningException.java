package net.obsalio.app.clone;

/**
 * Thrown by a {@link ConfigurationCloning} when a data set cannot be backed up or restored.
 */
public class CloningException extends Exception {

    private static final long serialVersionUID = 1L;

    public CloningException(String message) {
        super(message);
    }

    public CloningException(String message, Throwable cause) {
        super(message, cause);
    }
}
