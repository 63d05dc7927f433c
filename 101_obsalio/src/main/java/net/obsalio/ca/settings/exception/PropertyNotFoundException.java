package net.obsalio.ca.settings.exception;

/**
 * Thrown when a setting asked for does not exist on the device.
 */
public class PropertyNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public PropertyNotFoundException(String message) {
        super(message);
    }
}
