package com.samsung.dpd.sopapi.attributes;

/**
 * Whether incoming fax waits for dial tone.
 */
public enum FaxInEnableDialTone {
    DISABLE,
    ENABLE
}
