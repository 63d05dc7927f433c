/*
 * Maps the numeric filing policy 1, 2, 3 to Overwrite, Cancel and Change Name and back, falling
 * back to Overwrite (1) for anything else.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public class SmbFtpFilingPolicyAdapter implements IValueAdapter {

	private static String []POLICY_STRINGS = {"Overwrite", "Cancel", "Change Name"};
	
	@Override
	public String getStringValue(Object value) {
		String result = POLICY_STRINGS[0];
		if (value instanceof Long) {
			// Shifts to a zero-based index: Long 2 gives 1, "Cancel". A Long of 0 or 4, or a
			// non-Long value, keeps "Overwrite".
			int intValue = (int)((Long)value - 1);
			if ((intValue >= 0) && (intValue < POLICY_STRINGS.length)) {
				result = POLICY_STRINGS[intValue];
			}				
		}
		return result;
	}

	@Override
	public Object getValueFromString(String str) {
		// Stays 1 when the string matches no policy name, such as "Append".
		Long result = 1l;
		for (int i=0; i<POLICY_STRINGS.length; i++) {
			if (POLICY_STRINGS[i].equals(str)) {
				result = (Long.valueOf(i+1));
			}
		}
		return result;		
	}

}
