package net.obsalio.ws.v1.device.faxdevs.faxdev;

/**
 * The state of a fax device.
 */
public class FaxDevState {

    public FaxLineState faxLineState;
}
