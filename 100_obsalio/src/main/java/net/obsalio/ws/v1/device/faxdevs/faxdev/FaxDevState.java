package net.obsalio.ws.v1.device.faxdevs.faxdev;

import net.obsalio.ws.v1.device.DeviceState;

/**
 * The state of a fax device.
 */
public class FaxDevState extends DeviceState {

    public FaxLineState faxLineState;
}
