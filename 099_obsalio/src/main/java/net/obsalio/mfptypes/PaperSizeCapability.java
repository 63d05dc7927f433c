/*
 * Describes the allowed paper sizes through one required Size2DCapability. It is the capability
 * counterpart of the dimensions held by PaperSize.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class PaperSizeCapability extends StructuredDataType {
    
    public PaperSizeCapability(Size2DCapability dimensionsCapabilities) {
        assert dimensionsCapabilities != null : "dimensionsCapabilities is not optional";
        this.dimensionsCapabilities = dimensionsCapabilities;
    }

    public final Size2DCapability dimensionsCapabilities;

    private static final long serialVersionUID = -9157436983600539124L;
}
