package com.samsung.dpd.sopapi.attributes;

/**
 * Date format of the device clock; _DASH_ and _SLASH_ stand for the separators.
 */
public enum SystemTimeDateFormatEnum {
    MM_SLASH_DD_SLASH_YYYY,
    DD_SLASH_MM_SLASH_YYYY,
    YYYY_SLASH_MM_SLASH_DD,
    MM_DASH_DD_DASH_YYYY,
    DD_DASH_MM_DASH_YYYY,
    YYYY_DASH_MM_DASH_DD
}
