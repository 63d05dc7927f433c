package com.samsung.solution.bcps.secuthrulite.xoaweb.util;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * The number as text, padded on the left with '0' to the given length.
	 */
	public static String lpad(int number, int length) {
		StringBuilder text = new StringBuilder(String.valueOf(number));
		while (text.length() < length) {
			text.insert(0, '0');
		}
		return text.toString();
	}
}
