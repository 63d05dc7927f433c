package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * Image grayscale response characteristics.
 */
public final class ImageGrayResponseCurve extends StructuredDataType {

    private static final long serialVersionUID = -2937784889958342280L;

    /**
     * The image gray response curve values.
     */
    public final XOAList<Integer> curveValues;

    /**
     * The image gray response unit.
     */
    public final ImageGrayResponseUnit grayResponseUnit;

    /**
     * Public constructor.
     * 
     * @param curveValues_p The image gray response curve values. <code>This parameter is mandatory.</code>
     * @param grayResponseUnit_p The image gray response unit. <code>This parameter is mandatory.</code>
     */
    public ImageGrayResponseCurve(final Collection<Integer> curveValues_p, final ImageGrayResponseUnit grayResponseUnit_p) {
        assert curveValues_p != null : "curveValues is not optional";
        // At least one curve value is required.
        curveValues = new XOAList<>(curveValues_p, 1, Integer.MAX_VALUE);
        // The unit is mandatory because it sets how the curve values are scaled.
        assert grayResponseUnit_p != null : "grayResponseUnit is not optional";
        grayResponseUnit = grayResponseUnit_p;
    }


}
