package net.obsalio.ws.v1;

/**
 * The content of an event of the device.
 */
public abstract class EventBase {
}
