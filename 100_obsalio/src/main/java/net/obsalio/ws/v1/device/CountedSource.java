package net.obsalio.ws.v1.device;

/**
 * A source counted by a print counter.
 */
public enum CountedSource {
    CS_OTHER,
    CS_PDL
}
