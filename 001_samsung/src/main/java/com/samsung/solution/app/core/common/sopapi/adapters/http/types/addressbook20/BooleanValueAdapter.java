/*
 * Converts Boolean values to "1" or "0" and back; only "1" reads as true, and the value to write
 * must be a non-null Boolean.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public class BooleanValueAdapter implements IValueAdapter {

	@Override
	public String getStringValue(Object value) {
		return ((Boolean)value) ? "1" : "0"; 
	}

	@Override
	public Object getValueFromString(String str) {
		return str.equals("1");
	}

}
