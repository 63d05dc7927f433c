/*
 * Looks up Java charset names by IANA character set MIB number in a fixed table filled once at
 * class load; numbers missing from the table give null. The class cannot be instantiated, and
 * after initialisation the table is only read.
 */
package com.samsung.dpd.sopapi.snmp;

import java.util.HashMap;
import java.util.Map;

/**
 * IANA character set MIB numbers (IANACharset, as used by prtLocalizationCharacterSet) to Java
 * charset names.
 */
public final class CharsetMib {
    /**
     * Written only in the static initialiser; get only reads it, so every thread sees the complete
     * map once the class is loaded.
     */
    private static final Map<Integer, String> charsets = new HashMap<Integer, String>();

    static {
        charsets.put(3, "US-ASCII");
        charsets.put(4, "ISO-8859-1");
        charsets.put(5, "ISO-8859-2");
        charsets.put(6, "ISO-8859-3");
        charsets.put(7, "ISO-8859-4");
        charsets.put(8, "ISO-8859-5");
        charsets.put(9, "ISO-8859-6");
        charsets.put(10, "ISO-8859-7");
        charsets.put(11, "ISO-8859-8");
        charsets.put(12, "ISO-8859-9");
        charsets.put(13, "ISO-8859-10");
        charsets.put(17, "Shift_JIS");
        charsets.put(18, "EUC-JP");
        charsets.put(36, "EUC-KR");
        charsets.put(37, "ISO-2022-KR");
        charsets.put(38, "EUC-KR");
        charsets.put(39, "ISO-2022-JP");
        charsets.put(106, "UTF-8");
        charsets.put(109, "ISO-8859-13");
        charsets.put(110, "ISO-8859-14");
        charsets.put(111, "ISO-8859-15");
        charsets.put(112, "ISO-8859-16");
        charsets.put(113, "GBK");
        charsets.put(114, "GB18030");
        charsets.put(1000, "UTF-16BE");
        charsets.put(1013, "UTF-16BE");
        charsets.put(1014, "UTF-16LE");
        charsets.put(1015, "UTF-16");
        charsets.put(2009, "IBM850");
        charsets.put(2010, "IBM852");
        charsets.put(2011, "IBM437");
        charsets.put(2025, "GB2312");
        charsets.put(2026, "Big5");
        charsets.put(2084, "KOI8-R");
        charsets.put(2086, "IBM866");
        charsets.put(2088, "KOI8-U");
        // Fills keys 2250 to 2258 with windows-1250 to windows-1258; for example, i = 2 maps 2252
        // to windows-1252.
        for (int i = 0; i <= 8; i++) {
            charsets.put(2250 + i, "windows-125" + i);
        }
    }

    private CharsetMib() {
    }

    /**
     * Returns the Java charset name of the given MIB number, or null when unknown.
     */
    public static String get(int mibEnum) {
        // The int key is autoboxed for the lookup; a null result must be checked before it is used
        // as a charset name.
        return charsets.get(mibEnum);
    }
}
