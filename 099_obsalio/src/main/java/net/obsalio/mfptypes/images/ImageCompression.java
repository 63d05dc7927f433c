package net.obsalio.mfptypes.images;

/**
 * Compression methods to apply to the image data.
 */
public enum ImageCompression {

    /** No compression. */
    ICOMP_NONE,

    /** CCITT 1-dimensional. */
    ICOMP_CCITT1D,

    /** CCITT Group 3 fax. */
    ICOMP_GROUP3_FAX,

    /** CCITT Group 4 fax. */
    ICOMP_GROUP4_FAX,

    /** TIFF LZW compression. */
    ICOMP_LZW,

    /** PackBits compression. */
    ICOMP_PACK_BITS,

    /** IT8 uncompressed. */
    ICOMP_IT8_UNCOMPRESSED,

    /** IT8 linework. */
    ICOMP_IT8_LINEWORK,

    /** JBIG compression. */
    ICOMP_JBIG,

    /** JPEG compression. */
    ICOMP_JPEG,

    /** Deflate compression. */
    ICOMP_DEFLATE,

    /** JBIG2 compression. */
    ICOMP_JBIG2

}
