package com.samsung.dpd.sopapi.attributes;

/**
 * Default paper size of the device.
 */
public enum DefaultPaperSize {
    LETTER,
    LEGAL,
    EXECUTIVE,
    A4,
    A5,
    B5,
    A3,
    LEDGER,
    FOLIO,
    OFICIO,
    STATEMENT
}
