/*
 * Lists Local and SCPHosted plus NONE and resolves a text by case-insensitive substring, so
 * "Local" gives Local, "hosted" gives SCPHosted, and null or unknown text gives NONE.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for ESCPMode.
 *
 * ESCPMode의 Java class입니다.
 */
public enum ESCPMode {
    NONE("None"),
    Local("local"),
    SCPHosted("scphosted")
    ;

    private final String value;

    private ESCPMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ESCPMode fromValue(String v) {
        if (v != null)
            for (ESCPMode c: ESCPMode.values()) {
                if (c.value.toLowerCase().contains(v.toLowerCase())) {
                    return c;
                }
            }
        return NONE;
    }

}
