package net.obsalio.ws.v1.device.systemdev;

/**
 * A module of the system of the device.
 */
public abstract class SystemDevModule {
}
