package net.obsalio.dci.devices;

/**
 * Allowed units type for consumable level tracking.
 */
public enum DeviceConsumableLevelUnits {

    /**
     * Relative value [%].
     */
    DCL_UNITS_RELATIVE,

    /**
     * For consumable that counts printed impressions.
     */
    DCL_UNITS_IMPRESSIONS,

    /**
     * For solid ink, ... usually tracked by total weight.
     */
    DCL_UNITS_MILLIGRAMS,

    /**
     * Level in tenths of a unit.
     */
    DCL_UNITS_DECIUNITS,

    /**
     * For paper for example usually.
     */
    DCL_UNITS_CENTIMILLIMETERS,

    /**
     * For consumable such as battery.
     */
    DCL_UNITS_SECONDS
}
