package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * The data type to represent the list of allowed inks.
 */
public final class ImageInkOrderedSetCapability extends StructuredDataType {

    private static final long serialVersionUID = -963036162890755128L;

    /**
     * Get the list of allowed inks.
     */
    public final XOASet<ImageInkOrderedSet> allowedValues;

    /**
     * Public constructor.
     * 
     * @param allowedValues_p The list of allowed inks. <code>This parameter is mandatory.</code>
     */
    public ImageInkOrderedSetCapability(final Collection<ImageInkOrderedSet> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        // Each allowed value is itself a whole ordered set of inks, and the outer set may be
        // empty.
        allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }


}
