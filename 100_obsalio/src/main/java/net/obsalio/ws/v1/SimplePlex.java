package net.obsalio.ws.v1;

/**
 * The sides of the sheets used.
 */
public enum SimplePlex {
    SP_SIMPLEX,
    SP_DUPLEX
}
