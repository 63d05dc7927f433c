package net.obsalio.mfptypes.images;

/**
 * The precision of stored response curve values.
 */
public enum ImageGrayResponseUnit {

    /** Tenth of precision. */
    IGRU_TENTHS,

    /** Hundredth of precision. */
    IGRU_HUNDREDTHS,

    /** Thousandth of precision. */
    IGRU_THOUSANDTHS,

    /** Ten-thousandth of precision. */
    IGRU_TEN_THOUSANDSTHS,

    /** Hundred-thousandth of precision. */
    IGRU_HUNDRED_THOUSANDSTHS

}
