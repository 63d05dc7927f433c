/*
 * Pairs a localization string with the name of its character set, both as plain nullable Strings
 * that are stored and returned unchanged, with no parsing or check that the charset name is valid.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One language the device console supports (Printer MIB prtLocalizationTable).
 */
public class ConsoleLocalization {
    private String localizationString;
    private String charset;

    public String getLocalizationString() {
        return localizationString;
    }

    public void setLocalizationString(String localizationString) {
        this.localizationString = localizationString;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }
}
