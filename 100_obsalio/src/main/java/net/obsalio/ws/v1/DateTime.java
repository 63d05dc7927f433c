package net.obsalio.ws.v1;

/**
 * A point in time.
 */
public class DateTime {

    public Long instant;
}
