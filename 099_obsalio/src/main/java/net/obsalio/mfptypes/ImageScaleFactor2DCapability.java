/*
 * Immutable capability record pairing an ImageScaleFactorValueCapability for the x scale with one
 * for the y scale, so each axis of ImageScaleFactor2D is described separately. Both are asserted
 * non-null, checks that run only with assertions enabled.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class ImageScaleFactor2DCapability extends StructuredDataType {
    private static final long serialVersionUID = -5843188853405991270L;

    public final ImageScaleFactorValueCapability xScaleCapabilities;
    public final ImageScaleFactorValueCapability yScaleCapabilities;

    public ImageScaleFactor2DCapability(
            ImageScaleFactorValueCapability xScaleCapabilities_p,
            ImageScaleFactorValueCapability yScaleCapabilities_p) {
        assert xScaleCapabilities_p != null : "xScaleCapabilities is not optional";
        xScaleCapabilities = xScaleCapabilities_p;
        assert yScaleCapabilities_p != null : "yScaleCapabilities is not optional";
        yScaleCapabilities = yScaleCapabilities_p;
    }
}
