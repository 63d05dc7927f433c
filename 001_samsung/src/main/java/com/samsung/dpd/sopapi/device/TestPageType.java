package com.samsung.dpd.sopapi.device;

/**
 * Kinds of test pages a device can print.
 */
public enum TestPageType {
    STANDARD_TEST_PAGE,
    MONO_CALIBRATION_PAGE,
    COLOR_CALIBRATION_PAGE
}
