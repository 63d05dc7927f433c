/*
 * Immutable capability for ImageScaleFactor2DOptListReq. valuesMinLength and valuesMaxLength are
 * stored exactly as passed, with no check that min is non-negative or not above max.
 * valuesCapabilities describes each element and is asserted non-null.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class ImageScaleFactor2DOptListReqCapability extends StructuredDataType {
    private static final long serialVersionUID = 1898146662585475273L;

    public final int valuesMinLength;
    public final int valuesMaxLength;
    public final ImageScaleFactor2DOptCapability valuesCapabilities;

    public ImageScaleFactor2DOptListReqCapability(
            int valuesMinLength_p,
            int valuesMaxLength_p,
            ImageScaleFactor2DOptCapability valuesCapabilities_p) {
        valuesMinLength = valuesMinLength_p;
        valuesMaxLength = valuesMaxLength_p;
        assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
        valuesCapabilities = valuesCapabilities_p;
    }
}
