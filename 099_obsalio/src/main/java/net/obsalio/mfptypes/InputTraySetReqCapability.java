/*
 * Capability for InputTraySetReq. valuesMinLength and valuesMaxLength are stored unchecked, so min
 * may exceed max or be negative. valuesCapabilities is asserted non-null, a check that runs only
 * when assertions are enabled.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class InputTraySetReqCapability extends StructuredDataType {
    private static final long serialVersionUID = 2046819587846101472L;

    public final int valuesMinLength;
    public final int valuesMaxLength;
    public final InputTrayCapability valuesCapabilities;

    public InputTraySetReqCapability(
            int valuesMinLength_p,
            int valuesMaxLength_p,
            InputTrayCapability valuesCapabilities_p) {
        valuesMinLength = valuesMinLength_p;
        valuesMaxLength = valuesMaxLength_p;
        assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
        valuesCapabilities = valuesCapabilities_p;
    }
}
