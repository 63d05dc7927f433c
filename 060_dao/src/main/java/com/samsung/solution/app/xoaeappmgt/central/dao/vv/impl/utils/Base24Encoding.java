/*
 * Decodes text in a 24-symbol alphabet into bytes: hyphens are stripped, then each group of seven
 * symbols is read as a base-24 number, least significant symbol first, and emitted as four
 * big-endian bytes.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils;

import java.io.ByteArrayOutputStream;

import org.apache.commons.io.IOUtils;

public class Base24Encoding {

	private static char[] ALPHABET = {'B', 'C', 'D', 'F', 'G', 'H', 'J', 'K', 'M', 'P', 'Q', 'R', 'T', 'V', 'W', 'X', 'Y', '2', '3', '4', '6', '7', '8', '9' };

	private static long[] POW24 = {1, 24, 24 * 24, 24 * 24 * 24, 24 * 24 * 24 * 24, 24 * 24 * 24 * 24 * 24, 24 * 24 * 24 * 24 * 24 * 24 };

	private Base24Encoding() {}

	public static byte[] decode(String s) throws InvalidCharacter, InvalidLength {
		byte[] decoded = null;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			s = s.replaceAll("-", "");

			// Empty input passes this check and decodes to an empty array.
			if ((s.length() % 7) != 0) {
				throw new InvalidLength("Invalid encoded string");
			}

			for (int encodedIdx = 0; encodedIdx < (s.length() / 7); encodedIdx++) {
				long bitCount = 0;
				for (int encodedByteIdx = 0; encodedByteIdx < 7; encodedByteIdx++) {
					int encodedByteValue = getValue(s.charAt(encodedIdx * 7 + encodedByteIdx));
					if (encodedByteValue > 0) {
						bitCount += POW24[encodedByteIdx] * encodedByteValue;
					}
				}

				// The cast keeps the low 32 bits and write keeps each shift's low 8, so group
				// "CDBBBBB" (1 + 2*24 = 49) gives 0, 0, 0, 49.
				output.write((int) bitCount >> 24);
				output.write((int) bitCount >> 16);
				output.write((int) bitCount >> 8);
				output.write((int) bitCount);
			}

			decoded = output.toByteArray();
		} finally {
			IOUtils.closeQuietly(output);
		}
		return decoded;
	}

	/**
	 * The value is the symbol's alphabet index; lowercase and any other characters raise
	 * InvalidCharacter.
	 */
	private static int getValue(char c) throws InvalidCharacter {
		int value = -1;

		for (int i = 0; i < ALPHABET.length; i++) {
			if (c == ALPHABET[i]) {
				value = i;
				break;
			}
		}

		if (value < 0) {
			throw new InvalidCharacter("Invalid character: " + c);
		}

		return value;
	}

}
