package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * The data type to represent an abstract ordering of bits that are packed in a byte.
 */
public final class ImageFillOrderCapability extends StructuredDataType {

    private static final long serialVersionUID = 7107848522750097941L;

    /**
     * Get the abstract ordering of bits that are packed in a byte.
     */
    public final XOASet<ImageFillOrder> allowedValues;

    /**
     * Public constructor.
     * 
     * @param allowedValues_p The abstract ordering of bits that are packed in a byte. <code>This parameter is mandatory.</code>
     */
    public ImageFillOrderCapability(final Collection<ImageFillOrder> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        // An empty set is allowed, with a lower bound of 0.
        allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }


}
