package net.obsalio.ws;

/**
 * Thrown when a request to the device's web services fails.
 */
public class RequestException extends Exception {

    private static final long serialVersionUID = 1L;

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
