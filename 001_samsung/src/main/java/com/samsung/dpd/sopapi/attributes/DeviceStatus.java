package com.samsung.dpd.sopapi.attributes;

/**
 * Host Resources MIB device status (hrDeviceStatus).
 */
public enum DeviceStatus {
    UNKNOWN,
    RUNNING,
    WARNING,
    TESTING,
    DOWN
}
