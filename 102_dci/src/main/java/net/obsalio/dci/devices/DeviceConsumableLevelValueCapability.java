package net.obsalio.dci.devices;

import net.obsalio.types.support.StructuredDataType;

/**
 * Represents capabilities of a consumable level value.
 */
public final class DeviceConsumableLevelValueCapability extends StructuredDataType {
    /**
     * Fixed serialization version; changing it breaks reading of previously stored values.
     */
    private static final long serialVersionUID = -3203228390809123685L;

    /**
     * Constructor for creating a new instance of the class.
     * @param rangeLowBound_p Low bound for the range of consumable level value.
     * @param rangeHighBound_p High bound for the range of consumable level value.
     */
    public DeviceConsumableLevelValueCapability(final int rangeLowBound_p,
                                                final int rangeHighBound_p) {
        // The bounds are not checked against each other, so a low bound above the high bound is
        // accepted.
        rangeLowBound = rangeLowBound_p;
        rangeHighBound = rangeHighBound_p;
    }


    /**
     * Low bound for the range of consumable level value.
     */
    public final int rangeLowBound;

    /**
     * High bound for the range of consumable level value.
     */
    public final int rangeHighBound;

}
