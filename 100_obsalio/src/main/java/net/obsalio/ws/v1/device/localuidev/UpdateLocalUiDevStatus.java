package net.obsalio.ws.v1.device.localuidev;

/**
 * A problem reported when the local UI is updated.
 */
public class UpdateLocalUiDevStatus {

    public String message;
}
