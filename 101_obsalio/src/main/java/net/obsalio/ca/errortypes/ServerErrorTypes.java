package net.obsalio.ca.errortypes;

/**
 * Errors reported by a server.
 */
public enum ServerErrorTypes {
    UNKNOWN_ERROR
}
