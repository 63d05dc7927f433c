/*
 * Converts a WebDAV filing policy between its stored 1-based Long code and its display text, and
 * falls back to code 1, "Overwrite", for anything it does not recognise.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public class WebDavFilingPolicyAdapter implements IValueAdapter {
	private static String[] POLICY_STRINGS = { "Overwrite", "Cancel",
			"Change Name" };

	/**
	 * Example: 2L becomes index 1, "Cancel"; 0L, 4L or a non-Long value such as null keep the
	 * default "Overwrite".
	 */
	public String getStringValue(Object value) {
		String result = POLICY_STRINGS[0];
		if (value instanceof Long) {
			int intValue = ((Long) value).intValue()-1;
			if (intValue >= 0 && intValue < POLICY_STRINGS.length) {
				result = POLICY_STRINGS[intValue];
			}
		}
		return result;
	}

	/**
	 * Example: "Change Name" gives 3; an unknown name or null gives 1, because String.equals(null)
	 * is false.
	 */
	public Object getValueFromString(String name) {
		Long result = 1L;
		for (int i = 0; i < POLICY_STRINGS.length; i++) {
			if (POLICY_STRINGS[i].equals(name)) {
				result = Long.valueOf(i+1);
			}
		}
		return result;
	}
}
