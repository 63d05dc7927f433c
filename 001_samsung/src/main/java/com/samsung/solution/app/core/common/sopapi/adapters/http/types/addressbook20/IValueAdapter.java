package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

/**
 * Converts one address book value to and from its text form in the CSV or JSON document.
 */
public interface IValueAdapter {
	String getStringValue(Object value);

	Object getValueFromString(String str);
}
