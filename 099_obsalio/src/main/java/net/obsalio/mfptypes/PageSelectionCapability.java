/*
 * Describes the accepted page selections: the minimum and maximum number of ranges a selection may
 * hold, and the PageNumberRangeCapability that each range must meet.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class PageSelectionCapability extends StructuredDataType {

    public PageSelectionCapability(int valuesMinLength, int valuesMaxLength,
            PageNumberRangeCapability valuesCapabilities) {
        // Neither length is checked here, so any int pair is stored, including a minimum above the
        // maximum.
        this.valuesMinLength = valuesMinLength;
        this.valuesMaxLength = valuesMaxLength;
        
        assert valuesCapabilities != null : "valuesCapabilities is not optional";
        this.valuesCapabilities = valuesCapabilities;
    }

    public final int valuesMinLength;
    public final int valuesMaxLength;
    public final PageNumberRangeCapability valuesCapabilities;

    private static final long serialVersionUID = -2242838151472070754L;
}
