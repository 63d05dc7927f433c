/*
 * Lists the reporting period kinds and resolves a text to the first constant whose text contains
 * it, ignoring case, so "month" gives MONTHLY and null or unknown text gives NONE.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for EPeriodType.
 *
 * EPeriodType의 Java class입니다.
 */

public enum EPeriodType {

	NONE("None"),
	WEEKLY("Weekly"),
	MONTHLY("Monthly"),
	FIXED("Fixed"),
	CUSTOM("Custom")
	;

	private final String value;

	private EPeriodType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}
	public static EPeriodType fromValue(String v) {
		if (v != null)
			for (EPeriodType c: EPeriodType.values()) {
				if (v != null && c.value.toLowerCase().contains(v.toLowerCase())) {
					return c;
				}
			}
		return NONE;
	}

}
