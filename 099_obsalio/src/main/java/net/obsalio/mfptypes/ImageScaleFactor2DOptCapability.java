/*
 * Immutable capability for ImageScaleFactor2DOpt. valueMayBeNull states whether the wrapped value
 * may be absent, and valueCapabilities, asserted non-null, describes the pair. The flag is stored
 * with no cross-check against it.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class ImageScaleFactor2DOptCapability extends StructuredDataType {
    private static final long serialVersionUID = 1048061760128854039L;

    public final boolean valueMayBeNull;
    public final ImageScaleFactor2DCapability valueCapabilities;

    public ImageScaleFactor2DOptCapability(
            boolean valueMayBeNull_p,
            ImageScaleFactor2DCapability valueCapabilities_p) {
        valueMayBeNull = valueMayBeNull_p;
        assert valueCapabilities_p != null : "valueCapabilities is not optional";
        valueCapabilities = valueCapabilities_p;
    }
}
