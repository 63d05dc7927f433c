package net.obsalio.dci.devices;

import net.obsalio.types.support.StructuredDataType;

/**
 * Represents capabilities of {@link DeviceConsumableCapacity} type.
 */
public final class DeviceConsumableCapacityCapability extends StructuredDataType {
    /**
     * Fixed serialization version; changing it breaks reading of previously stored values.
     */
    private static final long serialVersionUID = -3587747084768699663L;

    /**
     * Constructor for creating a new instance of the class.
     *
     * @param fullLevelCapabilities_p Capabilities for the full level parameter of corresponding type.
     * @param emptyLevelCapabilities_p Capabilities for the empty level parameter of corresponding type.
     * @param exhaustedLevelCapabilities_p Capabilities for the exhausted level parameter of
     *                                     corresponding type.
     * @param lowLevelCapabilities_p Capabilities for the low level parameter of corresponding type.
     * @param levelUnitsCapabilities_p Capabilities for the level units parameter of corresponding type.
     */
    public DeviceConsumableCapacityCapability(final DeviceConsumableLevelValueCapability fullLevelCapabilities_p,
                                              final DeviceConsumableLevelValueCapability emptyLevelCapabilities_p,
                                              final DeviceConsumableLevelValueCapability exhaustedLevelCapabilities_p,
                                              final DeviceConsumableLevelValueCapability lowLevelCapabilities_p,
                                              final DeviceConsumableLevelUnitsCapability levelUnitsCapabilities_p) {
        // One capability object is needed per field of DeviceConsumableCapacity, in the same
        // order: full, empty, exhausted, low, units. Each is asserted non-null only when
        // assertions are enabled.
        assert (fullLevelCapabilities_p != null) : "fullLevelCapabilities is not optional";
        fullLevelCapabilities = fullLevelCapabilities_p;
        assert (emptyLevelCapabilities_p != null) : "emptyLevelCapabilities is not optional";
        emptyLevelCapabilities = emptyLevelCapabilities_p;
        assert (exhaustedLevelCapabilities_p != null) : "exhaustedLevelCapabilities is not optional";
        exhaustedLevelCapabilities = exhaustedLevelCapabilities_p;
        assert (lowLevelCapabilities_p != null) : "lowLevelCapabilities is not optional";
        lowLevelCapabilities = lowLevelCapabilities_p;
        // The units capability is a different type from the four level capabilities, because it
        // lists allowed enum values rather than a numeric range.
        assert (levelUnitsCapabilities_p != null) : "levelUnitsCapabilities is not optional";
        levelUnitsCapabilities = levelUnitsCapabilities_p;
    }


    /**
     * Capabilities for the full level parameter of corresponding type.
     */
    public final DeviceConsumableLevelValueCapability fullLevelCapabilities;

    /**
     * Capabilities for the empty level parameter of corresponding type.
     */
    public final DeviceConsumableLevelValueCapability emptyLevelCapabilities;

    /**
     * Capabilities for the exhausted level parameter of corresponding type.
     */
    public final DeviceConsumableLevelValueCapability exhaustedLevelCapabilities;

    /**
     * Capabilities for the low level parameter of corresponding type.
     */
    public final DeviceConsumableLevelValueCapability lowLevelCapabilities;

    /**
     * Capabilities for the level units parameter of corresponding type.
     */
    public final DeviceConsumableLevelUnitsCapability levelUnitsCapabilities;

}
