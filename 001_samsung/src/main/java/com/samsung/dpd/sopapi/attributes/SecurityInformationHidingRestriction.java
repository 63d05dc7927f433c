package com.samsung.dpd.sopapi.attributes;

/**
 * Whether the display of personal information is restricted.
 */
public enum SecurityInformationHidingRestriction {
    DISABLE,
    ENABLE
}
