/*
 * Describes accepted RotationTypeSetReq values: the minimum and maximum set sizes, and the
 * RotationTypeCapability that each element must meet.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class RotationTypeSetReqCapability extends StructuredDataType {

    public RotationTypeSetReqCapability(int valuesMinLength, int valuesMaxLength,
            RotationTypeCapability valuesCapabilities) {
        // The lengths are stored without checks. RotationTypeSetReq itself passes 1 as the lower
        // bound for its set.
        this.valuesMinLength = valuesMinLength;
        this.valuesMaxLength = valuesMaxLength;

        assert valuesCapabilities != null : "valuesCapabilities is not optional";
        this.valuesCapabilities = valuesCapabilities;
    }

    public final int valuesMinLength;
    public final int valuesMaxLength;
    public final RotationTypeCapability valuesCapabilities;

    private static final long serialVersionUID = 4502299882795646509L;
}
