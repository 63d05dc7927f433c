/*
 * Names count, cost, send and fax columns with their display texts and looks a constant up by text
 * or by name, both by case-insensitive substring, taking the first match in declaration order.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for EDataKey.
 *
 * EDataKey의 Java class입니다.
 */
public enum EDataKey {
	NONE("None"),

	USER_ID("User ID"),

	COLOR_LARGE_COUNT("Color Large"),
	COLOR_SMALL_COUNT("Color Small"),
	MONO_LARGE_COUNT("Mono Large"),
	MONO_SMALL_COUNT("Mono Small"),
	COLOR_COUNT("Color"),
	MONO_COUNT("Mono"),
	OUTPUT_COUNT("Total Count"),

	/**
	 * The first six cost texts equal the count texts above, so fromValue returns the COUNT
	 * constant for any query that matches them; those COST constants are reached only through
	 * fromName or directly.
	 */
	COLOR_LARGE_COST("Color Large"),
	COLOR_SMALL_COST("Color Small"),
	MONO_LARGE_COST("Mono Large"),
	MONO_SMALL_COST("Mono Small"),
	COLOR_COST("Color"),
	MONO_COST("Mono"),
	OUTPUT_COST("Total Cost"),

	SMB_COUNT("SMB"),
	FTP_COUNT("FTP"),
	USB_COUNT("USB"),
	EMAIL_COUNT("E-mail"),
	OTHER_COUNT("Others"),
	SEND_COUNT("Total Send"),

	FAXTX_COUNT("Total FaxTx")

    ;

	private final String value;

	private EDataKey(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * fromValue("Mono") gives MONO_LARGE_COUNT, the first text that contains "mono"; null or no
	 * match gives NONE.
	 */
	public static EDataKey fromValue(String v) {
		if (v != null)
			for (EDataKey c: EDataKey.values()) {
				if (c.value.toLowerCase().contains(v.toLowerCase())) {
					return c;
				}
			}
		return NONE;
	}
	/**
	 * Matches the constant name instead, so fromName("cost") gives COLOR_LARGE_COST and
	 * fromName("count") gives COLOR_LARGE_COUNT.
	 */
	public static EDataKey fromName(String v) {
		if (v != null)
			for (EDataKey c: EDataKey.values()) {
				if (c.name().toLowerCase().contains(v.toLowerCase())) {
					return c;
				}
			}
		return NONE;
	}

}
