package net.obsalio.mfptypes.images;

/**
 * The type to represent the extra samples component type.
 */
public enum ImageExtraSamples {

    /** Unspecified data. */
    IES_UNSPECIFIED,

    /** Associated alpha with pre-multiplied colour component values. */
    IES_ASSOCIATED_ALPHA,

    /** Unassociated alpha. */
    IES_UNASSOCIATED_ALPHA

}
