/*
 * Reads and replaces the model name at the start of an address book text. The name ends at the
 * first comma, tab, line feed or carriage return.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public class AddressBookUtils {
	
	private static final Character[] delimiters = { ',', '\t', '\n', '\r' };

	public static boolean isDelimiter(Character ch) {
		for (Character c : delimiters) {
			if (ch.equals(c)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces the leading name: "OLD,a,b" with "NEW" gives "NEW,a,b". Text with no delimiter
	 * yields just the new name.
	 */
	public static String injectModelName(String addressBookString, String modelName) {
		StringBuilder sb = new StringBuilder(modelName);
		int len = addressBookString.length();
		for (int i = 0; i < len; i++) {
			char ch = addressBookString.charAt(i);
			if (isDelimiter(ch)) {
				sb.append(addressBookString.substring(i));
				break;
			}
		}
	
		return sb.toString();
	}

	/**
	 * Returns the text before the first delimiter, e.g. "M1\nrest" gives "M1". With no delimiter
	 * the whole text comes back.
	 */
	public static String getModelName(String addressBookString) {

		StringBuilder sb = new StringBuilder();
		int len = addressBookString.length();
		boolean found = false;
		for (int i = 0; i < len; i++) {
			char ch = addressBookString.charAt(i);
			if (isDelimiter(ch)) {
				sb.append(addressBookString.substring(0, i));
				found = true;
				break;
			}
		}

		return found ? sb.toString() : addressBookString;
	}

}
