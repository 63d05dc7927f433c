/*
 * Identity conversion: values are written with toString and strings are read back unchanged, so
 * typed values return as strings.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public class DefaultValueAdapter implements IValueAdapter {
	
	@Override
	public String getStringValue(Object value) {
		return value.toString();
	}

	@Override
	public Object getValueFromString(String str) {		
		return str;
	}

}
