package net.obsalio.dci.devices;

import net.obsalio.types.support.StructuredDataType;

/**
 * Contains information about consumable level.
 */
public final class DeviceConsumableLevel extends StructuredDataType {
    /**
     * Fixed serialization version; changing it breaks reading of previously stored levels.
     */
    private static final long serialVersionUID = -732786828705706299L;

    /**
     * Constructor for creating a new instance of the class.
     * @param capacityInfo_p Information about capacity.
     * @param levelInfo_p Information about consumable level.
     */
    public DeviceConsumableLevel(final DeviceConsumableCapacity capacityInfo_p,
                                 final int levelInfo_p) {
        // The level is not checked against the bounds in capacityInfo and may lie outside them.
        // Only the capacity is required, under assertions.
        assert (capacityInfo_p != null) : "capacityInfo is not optional";
        capacityInfo = capacityInfo_p;
        levelInfo = levelInfo_p;
    }


    /**
     * Information about capacity.
     */
    public final DeviceConsumableCapacity capacityInfo;

    /**
     * Information about consumable level.
     */
    public final int levelInfo;

}
