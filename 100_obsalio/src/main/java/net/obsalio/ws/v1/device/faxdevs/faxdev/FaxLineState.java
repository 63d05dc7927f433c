package net.obsalio.ws.v1.device.faxdevs.faxdev;

/**
 * The state of a fax line.
 */
public enum FaxLineState {
    FLS_DISCONNECTED
}
