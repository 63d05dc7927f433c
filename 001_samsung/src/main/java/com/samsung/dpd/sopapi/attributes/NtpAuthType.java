package com.samsung.dpd.sopapi.attributes;

/**
 * Authentication of NTP messages.
 */
public enum NtpAuthType {
    NONE,
    SYMMETRIC_KEY,
    AUTOKEY
}
