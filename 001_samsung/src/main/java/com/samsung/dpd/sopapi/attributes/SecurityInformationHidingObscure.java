package com.samsung.dpd.sopapi.attributes;

/**
 * How hidden information is obscured on the device.
 */
public enum SecurityInformationHidingObscure {
    NONE,
    FIXED_COUNT,
    PARTIAL
}
