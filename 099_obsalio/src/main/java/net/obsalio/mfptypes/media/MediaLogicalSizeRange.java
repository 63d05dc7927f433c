/*
 * Immutable pair of Size2D bounds, the largest and smallest acceptable logical size, set once in
 * the constructor and exposed as public final fields.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.mfptypes.Size2D;
import net.obsalio.types.support.StructuredDataType;

/**
 * Maximum and minimum logical size
 */

public final class MediaLogicalSizeRange extends StructuredDataType {

    private static final long serialVersionUID = 3664586632016163570L;

    /**
     * Largest acceptable logical size
     */
    public final Size2D largest;

    /**
     * Smallest acceptable logical size
     */
    public final Size2D smallest;

    /**
     * Both bounds are required, but the null checks are asserts, so with assertions disabled a
     * null is stored as given.
     */
    public MediaLogicalSizeRange(Size2D largest_p, Size2D smallest_p) {
        assert largest_p != null : "largest is not optional";
        this.largest = largest_p;
        assert smallest_p != null : "smallest is not optional";
        this.smallest = smallest_p;
    }


}
