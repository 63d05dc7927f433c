/*
 * Whole-hour offsets in ascending order, so ordinal() minus 12 equals the signed number in each
 * name: GMT is 12 and GMT_PLUS_5 is 17.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Time zone setting of the device.
 */
public enum SamsungTimeZone {
    GMT_MINUS_12,
    GMT_MINUS_11,
    GMT_MINUS_10,
    GMT_MINUS_9,
    GMT_MINUS_8,
    GMT_MINUS_7,
    GMT_MINUS_6,
    GMT_MINUS_5,
    GMT_MINUS_4,
    GMT_MINUS_3,
    GMT_MINUS_2,
    GMT_MINUS_1,
    GMT,
    GMT_PLUS_1,
    GMT_PLUS_2,
    GMT_PLUS_3,
    GMT_PLUS_4,
    GMT_PLUS_5,
    GMT_PLUS_6,
    GMT_PLUS_7,
    GMT_PLUS_8,
    GMT_PLUS_9,
    GMT_PLUS_10,
    GMT_PLUS_11,
    GMT_PLUS_12,
    GMT_PLUS_13
}
