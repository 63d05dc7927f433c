package com.samsung.dpd.sopapi.attributes;

/**
 * Eco mode setting of the device.
 */
public enum EcoEnabled {
    OFF,
    ON,
    FORCED_ON
}
