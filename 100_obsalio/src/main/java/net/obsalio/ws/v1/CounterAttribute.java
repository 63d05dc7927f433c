package net.obsalio.ws.v1;

/**
 * An attribute holding a counter of the device.
 */
public class CounterAttribute extends Attribute {

    public Counter counter;
}
