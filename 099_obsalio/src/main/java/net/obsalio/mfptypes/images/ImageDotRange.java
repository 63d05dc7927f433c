package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

/**
 * A range of dot values.
 */
public final class ImageDotRange extends StructuredDataType {

    private static final long serialVersionUID = 1229865833265183989L;

    /**
     * Get the low bound dot value.
     */
    public final int lowBound;

    /**
     * Get the high bound dot value.
     */
    public final int highBound;

    /**
     * Public constructor.
     * 
     * @param lowBound_p The low bound dot value.
     * @param highBound_p The high bound dot value.
     */
    public ImageDotRange(final int lowBound_p, final int highBound_p) {
        // The bounds are not checked, so lowBound may exceed highBound.
        lowBound = lowBound_p;
        highBound = highBound_p;
    }


}
