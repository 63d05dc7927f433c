package net.obsalio.ws.v1;

/**
 * A counter of the device: a number of items counted.
 */
public abstract class Counter {

    public int count;
}
