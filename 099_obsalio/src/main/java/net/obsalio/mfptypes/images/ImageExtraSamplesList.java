package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * The data type to represent an ordered set of extra image samples
 * interpretations associated with the first samples of each pixel (see
 * values in [TIFFv6] and [TIFFTechNote1]). The first "value" corresponds to
 * the first "extra sample".
 */
public final class ImageExtraSamplesList extends StructuredDataType {

    private static final long serialVersionUID = 8500319695424829455L;

    /**
     * Get the extra samples interpretations associated with the first samples of each pixel.
     */
    public final XOAList<ImageExtraSamples> values;

    /**
     * Public constructor.
     * 
     * @param values_p The extra samples interpretations associated with the first samples of each pixel. <code>This parameter is
     *            mandatory.</code>
     */
    public ImageExtraSamplesList(final Collection<ImageExtraSamples> values_p) {
        assert values_p != null : "values is not optional";
        // The list may be empty, with a minimum of 0. Its order matters, because the first value
        // belongs to the first extra sample.
        values = new XOAList<>(values_p, 0, Integer.MAX_VALUE);
    }


}
