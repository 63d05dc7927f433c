package net.obsalio.ws;

/**
 * Thrown when the resource a request names does not exist on the device.
 */
public class NoResource extends RequestException {

    private static final long serialVersionUID = 1L;

    public NoResource(String message) {
        super(message);
    }
}
