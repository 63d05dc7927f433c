package com.samsung.dpd.sopapi.attributes;

/**
 * Whether the device synchronises its clock by NTP.
 */
public enum NtpEnabled {
    DISABLE,
    ENABLE
}
