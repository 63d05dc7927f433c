package com.samsung.dpd.sopapi.attributes;

/**
 * Whether a device feature is switched on, off, not supported or not installed.
 */
public enum Enabled {
    DISABLE,
    ENABLE,
    NOT_SUPPORTED,
    NOT_INSTALLED
}
