package net.obsalio.dci.devices;

/**
 * Consumable general states.
 */
public enum DeviceConsumableStateValue {

    /**
     * Consumable is above its low level.
     */
    DCS_OK,

    /**
     * Consumable is below its low level.
     */
    DCS_LOW,

    /**
     * Consumable is empty and has empty level set to "ignore".
     */
    DCS_EMPTY_IGNORED,

    /**
     * Consumable has reached empty level.
     */
    DCS_EMPTY,

    /**
     * Consumable has reached exhausted level.
     */
    DCS_EXHAUSTED,

    /**
     * State is not known.
     */
    DCS_UNKNOWN
}
