/*
 * Pairs two required UniversalResolutionValue values, x and y, as a resolution along two axes.
 * Both fields are final and are checked for null only when assertions are enabled.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.UniversalResolutionValue;
import net.obsalio.types.support.StructuredDataType;

public final class Resolution2D extends StructuredDataType {

    public Resolution2D(UniversalResolutionValue x, UniversalResolutionValue y) {
        assert x != null : "x is not optional";
        this.x = x;

        assert y != null : "y is not optional";
        this.y = y;
    }

    public final UniversalResolutionValue x;
    public final UniversalResolutionValue y;

    private static final long serialVersionUID = -4204828554233776054L;
}
