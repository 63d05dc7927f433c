/*
 * Lists the states of a migration run and resolves a text to the first constant whose text
 * contains it, ignoring case, so "run" gives RUNNING and null or unknown text gives NONE.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for EMigrationStatus.
 *
 * EMigrationStatus의 Java class입니다.
 */
public enum EMigrationStatus {
	NONE("None"),
	READY("Ready"),
	RUNNING("Running"),
	SUCCESS("Success"),
	FAILED("Failed")
	;

	private final String value;

	private EMigrationStatus(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static EMigrationStatus fromValue(String v) {
		if (v != null)
			for (EMigrationStatus c: EMigrationStatus.values()) {
				if (c.value.toLowerCase().contains(v.toLowerCase())) {
					return c;
				}
			}
		return NONE;
	}

}
