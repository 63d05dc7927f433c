package net.obsalio.ws;

/**
 * The location of a file offered by the device's web services.
 */
public class WebFile {

    private final String url;

    public WebFile(String url) {
        this.url = url;
    }

    /**
     * Returns the URL of the file.
     */
    public String getString() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
