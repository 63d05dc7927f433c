package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * A list of dot ranges.
 */
public final class ImageDotRangeListReq extends StructuredDataType {

    private static final long serialVersionUID = -579562224826960496L;

    /**
     * Get the list of dot ranges.
     */
    public final XOAList<ImageDotRange> range;

    /**
     * Public constructor.
     * 
     * @param range_p The list of dot range. <code>This parameter is mandatory.</code>
     */
    public ImageDotRangeListReq(final Collection<ImageDotRange> range_p) {
        assert range_p != null : "range is not optional";
        // At least one range is required, because the minimum length is 1.
        range = new XOAList<>(range_p, 1, Integer.MAX_VALUE);
    }


}
