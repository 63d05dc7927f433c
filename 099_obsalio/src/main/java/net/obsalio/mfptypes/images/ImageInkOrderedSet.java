package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * An ordered set of ink names.
 */
public final class ImageInkOrderedSet extends StructuredDataType {

    private static final long serialVersionUID = -51350727475032718L;

    /**
     * Get the ink names.
     */
    public final XOAOrderedSet<InkName> inkNames;

    /**
     * Public constructor.
     * 
     * @param inkNames_p The ink names. <code>This parameter is mandatory.</code>
     */
    public ImageInkOrderedSet(final Collection<InkName> inkNames_p) {
        assert inkNames_p != null : "inkNames is not optional";
        // Insertion order is kept and the set may be empty.
        inkNames = new XOAOrderedSet<>(inkNames_p, 0, Integer.MAX_VALUE);
    }


}
