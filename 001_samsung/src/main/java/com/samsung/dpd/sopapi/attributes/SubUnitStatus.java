package com.samsung.dpd.sopapi.attributes;

/**
 * Printer MIB sub-unit status (low three bits of PrtSubUnitStatusTC).
 */
public enum SubUnitStatus {
    AVAILABLE_AND_IDLE,
    UNAVAILABLE_AND_ONREQUEST,
    AVAILABLE_AND_STANDBY,
    UNAVAILABLE_BECAUSE_BROKEN,
    AVAILABLE_AND_ACTIVE,
    UNKNOWN,
    AVAILABLE_AND_BUSY
}
