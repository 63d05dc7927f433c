package net.obsalio.dci.scan.scanning;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Class SimpleHueCapability represents capability of a device in regards of supported {@link net.obsalio.dci.scan.scanning.SimpleHue}.
 * 
 */
public final class SimpleHueCapability extends StructuredDataType {

    /**
     * Allowed value constrains for {@link SimpleHue} attributes.
     * A device supporting this is capable to choose a color hue to scan in
     * within the given range of values. Context information (document format and
     * such) may apply as to whether a smaller range of choices is possible.
     */
    public final XOASet<SimpleHue> allowedValues;

    /**
     * Construct a complete SimpleHueCapability
     *
     * @param allowedValues_p
     *            Allowed value constraint the color hue.
     *            For details see {@link SimpleHueCapability#allowedValues} above.
     *            Valid value: 0 to Integer.MAX_VALUE.
     *
     */
    public SimpleHueCapability(Collection<SimpleHue> allowedValues_p) {
        // The null check runs only with assertions enabled; without them a null collection reaches
        // the XOASet constructor unchecked.
        assert allowedValues_p != null : "allowedValues is not optional";
        // The bounds 0 and Integer.MAX_VALUE are passed to XOASet with the elements, so an empty
        // set of hues is accepted.
        this.allowedValues = new XOASet<SimpleHue>(allowedValues_p, 0, Integer.MAX_VALUE);
    }


    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -4523974256611134325L;

}
