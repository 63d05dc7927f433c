package net.obsalio.ws.v1.device;

/**
 * The state of a device.
 */
public enum DeviceStateValue {
    DSV_BUSY
}
