/*
 * Lists selection choices, some with bracketed texts, and resolves a text by case-insensitive
 * substring with NONE as fallback; the brackets need not be given, so "XOA" gives XOA, which is
 * declared before XOA_Web, and "Web" gives XOA_Web.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for ESelectType.
 *
 * ESelectType의 Java class입니다.
 */
public enum ESelectType {
	NONE("None"),
	All("[All]"),
	XOA("[XOA]"),
	XOA_Web("[XOA-Web]"),
	/**
	 * UsageLog.Value_LocalDevice is taken from this text, so changing it changes that value too.
	 */
	Localhost("localhost"),
	Reserved("Reserved"),

	;
	private final String value;

	private ESelectType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static ESelectType fromValue(String v) {
		if (v != null)
			for (ESelectType c: ESelectType.values()) {
				if (c.value.toLowerCase().contains(v.toLowerCase())) {
					return c;
				}
			}
		return NONE;
	}
}
