/*
 * Lists query categories and resolves a text by case-insensitive substring, with NONE for null or
 * no match.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for EQueryKey.
 *
 * EQueryKey의 Java class입니다.
 */

public enum EQueryKey {
	NONE("None"),
	OUTPUT("Output"),
	PRINT("Print"),
	COPY("Copy"),
	/**
	 * Because SEND's text is "Send/Scan", both fromValue("Scan") and fromValue("Send") give SEND.
	 */
	SEND("Send/Scan"),
	FAXTX("FaxTx"),
	;


	private final String value;

	private EQueryKey(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static EQueryKey fromValue(String v) {
		if (v != null)
			for (EQueryKey c: EQueryKey.values()) {
				if (c.value.toLowerCase().contains(v.toLowerCase())) {
					return c;
				}
			}
		return NONE;
	}
}
