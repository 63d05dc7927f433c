package com.samsung.dpd.sopapi.attributes;

/**
 * When a confirmation sheet is printed after scan to server.
 */
public enum Scan2ServerPrintConfirmationSheet {
    NEVER,
    ALWAYS,
    ON_ERROR
}
