/*
 * Names the selectable currencies and resolves a text by exact, case-sensitive match, so "Custom"
 * gives CUSTOM, while "usd", null or any unknown text falls back to USD.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for ECurrencies.
 *
 * ECurrencies의 Java class입니다.
 */

public enum ECurrencies {
	USD("USD"),
	EUR("EUR"),
	GBP("GBP"),
	KRW("KRW"),
	CNY("CNY"),
	BRL("BRL"),
	CUSTOM("Custom")
	;

	private final String value;

	private ECurrencies(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static ECurrencies fromValue(String v) {
		if (v != null)
			for (ECurrencies c: ECurrencies.values()) {
				if (c.value.equals(v)) {
					return c;
				}
			}
		return USD;
	}

}
