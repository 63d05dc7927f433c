package net.obsalio.dci.devices;

import net.obsalio.types.support.StructuredDataType;

/**
 * Represents capabilities of {@link DeviceConsumableLevel} type.
 */
public final class DeviceConsumableLevelCapability extends StructuredDataType {
    /**
     * Fixed serialization version; changing it breaks reading of previously stored values.
     */
    private static final long serialVersionUID = -723179226352299767L;

    /**
     * Constructor for creating a new instance of the class.
     *
     * @param capacityInfoCapabilities_p Capabilities for the capacity information parameter of
     *                                   corresponding type.
     * @param levelInfoCapabilities_p Capabilities for the consumable level parameter of
     *                                corresponding type.
     */
    public DeviceConsumableLevelCapability(final DeviceConsumableCapacityCapability capacityInfoCapabilities_p,
                                           final DeviceConsumableLevelValueCapability levelInfoCapabilities_p) {
        // Mirrors DeviceConsumableLevel: a capacity capability for capacityInfo and a range
        // capability for levelInfo. Both are required, but only while assertions are enabled.
        assert (capacityInfoCapabilities_p != null) : "capacityInfoCapabilities is not optional";
        capacityInfoCapabilities = capacityInfoCapabilities_p;
        assert (levelInfoCapabilities_p != null) : "levelInfoCapabilities is not optional";
        levelInfoCapabilities = levelInfoCapabilities_p;
    }


    /**
     * Capabilities for the capacity information parameter of corresponding type.
     */
    public final DeviceConsumableCapacityCapability capacityInfoCapabilities;

    /**
     * Capabilities for the consumable level parameter of corresponding type.
     */
    public final DeviceConsumableLevelValueCapability levelInfoCapabilities;

}
