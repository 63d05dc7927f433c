package net.obsalio.ws.v1.device;

/**
 * The state of a device.
 */
public class DeviceState {

    public DeviceStateValue generalState;
}
