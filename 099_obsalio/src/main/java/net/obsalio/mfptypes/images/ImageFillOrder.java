package net.obsalio.mfptypes.images;

/**
 * The abstract ordering of bits that are packed in a byte.
 */
public enum ImageFillOrder {

    /** The most significant bit is first. */
    IFO_HIGH_BIT_FIRST,

    /** The least significant bit is first. */
    IFO_LOW_BIT_FIRST

}
