package net.obsalio.dci.devices;

import net.obsalio.types.support.StructuredDataType;

/**
 * Information about capacity thresholds.
 */
public final class DeviceConsumableCapacity extends StructuredDataType {
    /**
     * Fixed serialization version; changing it breaks reading of previously stored capacity
     * values.
     */
    private static final long serialVersionUID = -2323732879295093888L;

    /**
     * Constructor for creating a new instance of the class.
     *
     * @param fullLevel_p Consumable full level.
     * @param emptyLevel_p Consumable empty level.
     * @param exhaustedLevel_p Consumable exhausted level.
     * @param lowLevel_p Consumable low level.
     * @param levelUnits_p Units of the level values.
     */
    public DeviceConsumableCapacity(final int fullLevel_p,
                                    final int emptyLevel_p,
                                    final int exhaustedLevel_p,
                                    final int lowLevel_p,
                                    final DeviceConsumableLevelUnits levelUnits_p) {
        // The four levels are taken as given. No ordering between full, low, empty and exhausted
        // is checked, and negative values are accepted.
        fullLevel = fullLevel_p;
        emptyLevel = emptyLevel_p;
        exhaustedLevel = exhaustedLevel_p;
        lowLevel = lowLevel_p;
        // Only the units are required to be non-null, and only while assertions are enabled.
        assert (levelUnits_p != null) : "levelUnits is not optional";
        levelUnits = levelUnits_p;
    }


    /**
     * Consumable full level.
     */
    public final int fullLevel;

    /**
     * Consumable empty level.
     */
    public final int emptyLevel;

    /**
     * Consumable exhausted level.
     */
    public final int exhaustedLevel;

    /**
     * Consumable low level.
     */
    public final int lowLevel;

    /**
     * Units of the level values.
     */
    public final DeviceConsumableLevelUnits levelUnits;

}
