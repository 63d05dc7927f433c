package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

/**
 * Hints as to gray levels that correspond to highlight and shadow in the image.  Results are unspecified if hint values are 
 * beyond the allowed range    I.E. beyond the bit depth of the image.
 */
public final class ImageHalftoneHints extends StructuredDataType {

    private static final long serialVersionUID = -6215939670571911161L;

    /**
     * Get the highlight gray hint value.
     */
    public final int highlightGray;

    /**
     * Get the shadow gray hint value.
     */
    public final int shadowGray;

    /**
     * Public constructor.
     * 
     * @param highlightGray_p The highlight gray hint value.
     * @param shadowGray_p The shadow gray hint value.
     */
    public ImageHalftoneHints(final int highlightGray_p, final int shadowGray_p) {
        // The hints are not checked against the image bit depth, and out-of-range values give
        // unspecified results.
        highlightGray = highlightGray_p;
        shadowGray = shadowGray_p;
    }


}
