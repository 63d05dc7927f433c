/*
 * Pairs a width and a height, each a UniversalSizeValue, into one value; both references are final
 * and public and are set once.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.UniversalSizeValue;
import net.obsalio.types.support.StructuredDataType;

/**
 * A discrete 2D size. The corresponding capabilities are provided by
 * Size2DCapability.
 */
public final class Size2D extends StructuredDataType {
    private static final long serialVersionUID = -15874385996081665L;

    public final UniversalSizeValue w;

    public final UniversalSizeValue h;

    public Size2D(UniversalSizeValue w_p, UniversalSizeValue h_p) {
        // Both dimensions are required, but the asserts fire only with -ea; units and ranges
        // belong to UniversalSizeValue.
        assert w_p != null: "w is not optional";
        this.w = w_p;

        assert h_p != null: "h is not optional";
        this.h = h_p;
    }

}
