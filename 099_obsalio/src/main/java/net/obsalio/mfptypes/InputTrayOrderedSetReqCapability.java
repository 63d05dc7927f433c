/*
 * Capability for InputTrayOrderedSetReq. The length limits are stored as passed, without checking
 * min against max. valuesCapabilities, asserted non-null, gives the tray capabilities for
 * elements, and the fields match InputTraySetReqCapability.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class InputTrayOrderedSetReqCapability extends StructuredDataType {
    private static final long serialVersionUID = -7946952073911791261L;

    public final int valuesMinLength;
    public final int valuesMaxLength;
    public final InputTrayCapability valuesCapabilities;

    public InputTrayOrderedSetReqCapability(
            int valuesMinLength_p,
            int valuesMaxLength_p,
            InputTrayCapability valuesCapabilities_p) {
        valuesMinLength = valuesMinLength_p;
        valuesMaxLength = valuesMaxLength_p;
        assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
        valuesCapabilities = valuesCapabilities_p;
    }
}
