package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * Defines inclusive lower and upper bounds for a percentage setting.
 */
public final class PercentageInHundredthsCapability extends StructuredDataType {

    /**
     * Bounds are in hundredths of a percent, so 10000 means 100%. As a short the high bound cannot
     * exceed 32767 (327.67%), and low is not checked against high.
     */
    public PercentageInHundredthsCapability(short rangeLowBound,
            short rangeHighBound) {
        this.rangeLowBound = rangeLowBound;
        this.rangeHighBound = rangeHighBound;
    }

    /**
     * Inclusive lower bound defined in hundredths of percentages.
     */
    public final short rangeLowBound;

    /**
     * Inclusive high bound defined in hundredths of percentages.
     */
    public final short rangeHighBound;

    private static final long serialVersionUID = 5610997616468586824L;
}
