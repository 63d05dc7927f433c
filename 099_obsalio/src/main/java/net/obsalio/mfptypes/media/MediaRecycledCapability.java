package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Recycled media capability
 */

public final class MediaRecycledCapability extends StructuredDataType {

    private static final long serialVersionUID = 5359375036227673983L;

    /**
     * Set of media recycled states:
     *   - Minimum number of known media recycled states: 0
     */
    public final XOASet<MediaRecycled> allowedValues;

    public MediaRecycledCapability(Collection<MediaRecycled> allowedValues_p) {
        // An empty collection is valid; the minimum count is 0.
        assert allowedValues_p != null : "allowedValues is not optional";
        this.allowedValues = new XOASet<MediaRecycled>(allowedValues_p, 0, Integer.MAX_VALUE);
    }


}
