package net.obsalio.ws.v1;

/**
 * A problem reported when a print job is created.
 */
public class CreatePrintJobStatus {

    public String message;

    @Override
    public String toString() {
        return String.valueOf(message);
    }
}
