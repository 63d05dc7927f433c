/*
 * Maps each quota category to a fixed string value; fromValue reverses the mapping.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.quota.quota;

/**
 * Quota categories and their string values.
 */
public enum QuotaType {

	PRINT_COLOR("PrintColor"),
	PRINT_MONO("PrintMono"),
	COPY_COLOR("CopyColor"),
	COPY_MONO("CopyMono"),
	SEND("Send"),
	FAX("Fax");

    private final String value;

    QuotaType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive linear search; unknown or null input throws IllegalArgumentException.
     */
    public static QuotaType fromValue(String v) {
        for (QuotaType c : QuotaType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
