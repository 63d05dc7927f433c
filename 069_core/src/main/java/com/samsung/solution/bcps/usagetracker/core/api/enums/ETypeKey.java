/*
 * Tells counts from costs and resolves a text by case-insensitive substring, so "cost" gives COST
 * and null or unknown text gives NONE.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for ETypeKey.
 *
 * ETypeKey의 Java class입니다.
 */
public enum ETypeKey {
	NONE("None"),
	COUNT("Count"),
	COST("Cost")
	;

	private final String value;

	private ETypeKey(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static ETypeKey fromValue(String v) {
		if (v != null)
			for (ETypeKey c: ETypeKey.values()) {
				if (c.value.toLowerCase().contains(v.toLowerCase())) {
					return c;
				}
			}
		return NONE;
	}

}
