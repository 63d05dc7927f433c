/*
 * Immutable pair of short scale factors, one per axis. The constructor stores both exactly as
 * given, with no range check.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class ImageScaleFactor2D extends StructuredDataType {
    private static final long serialVersionUID = 8447056173543493356L;

    public final short xScale;
    public final short yScale;

    public ImageScaleFactor2D(
            short xScale_p,
            short yScale_p) {
        xScale = xScale_p;
        yScale = yScale_p;
    }
}
