/*
 * Lists the export file formats and resolves a text by case-insensitive substring, so "pdf" gives
 * PDF, while null or unknown text defaults to CSV.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for EFileFormat.
 *
 * EFileFormat의 Java class입니다.
 */

public enum EFileFormat {
	CSV("CSV"),
	PDF("PDF")
	;
	private final String value;

	private EFileFormat(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static EFileFormat fromValue(String v) {
		if (v != null)
			for (EFileFormat c: EFileFormat.values()) {
				if (c.value.toLowerCase().contains(v.toLowerCase())) {
					return c;
				}
			}
		return CSV;
	}

}
