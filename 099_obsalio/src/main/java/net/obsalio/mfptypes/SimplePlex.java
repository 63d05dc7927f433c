package net.obsalio.mfptypes;

/**
 * Specifies whether the device will print on two sides of the sheet.
 */
public enum SimplePlex {

    /**
     * One printed side per sheet.
     */
    SP_SIMPLEX,

    /**
     * Printing on both sides of the sheet.
     */
    SP_DUPLEX;

}
