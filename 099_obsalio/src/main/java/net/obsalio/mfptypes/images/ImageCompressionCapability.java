package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * The data type to represent an image compression capability.
 */
public final class ImageCompressionCapability extends StructuredDataType {

    private static final long serialVersionUID = -1623052002073124481L;

    /**
     * Get the type of image compressions that are supported.
     */
    public final XOASet<ImageCompression> allowedValues;

    /**
     * Public constructor.
     * 
     * @param allowedValues_p The type of image compressions that are supported. <code>This parameter is mandatory.</code>
     */
    public ImageCompressionCapability(final Collection<ImageCompression> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        // The set may be empty, since the lower bound passed here is 0 and there is no upper
        // limit. The null check is an assertion, so it only runs when assertions are enabled.
        allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }


}
