/*
 * Describes the accepted two-axis resolutions with one UniversalResolutionValueCapability for each
 * axis. It mirrors the x and y fields of Resolution2D.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.UniversalResolutionValueCapability;
import net.obsalio.types.support.StructuredDataType;

public final class Resolution2DCapability extends StructuredDataType {

    public Resolution2DCapability(
            UniversalResolutionValueCapability xCapabilities,
            UniversalResolutionValueCapability yCapabilities) {
        // Both axis capabilities are required. The asserts enforce this only when Java assertions
        // are enabled.
        assert xCapabilities != null : "xCapabilities is not optional";
        this.xCapabilities = xCapabilities;

        assert yCapabilities != null : "yCapabilities is not optional";
        this.yCapabilities = yCapabilities;
    }

    public final UniversalResolutionValueCapability xCapabilities;
    public final UniversalResolutionValueCapability yCapabilities;

    private static final long serialVersionUID = 8313523489412293888L;
}
