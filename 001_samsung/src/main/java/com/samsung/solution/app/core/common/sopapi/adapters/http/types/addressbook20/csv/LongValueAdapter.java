/*
 * Converts between stored Long values and text: any value becomes its toString form, and text
 * parses back to a long.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.IValueAdapter;

public class LongValueAdapter implements IValueAdapter {

    @Override
    public String getStringValue(Object value) {
        return value.toString();
    }

    @Override
    public Object getValueFromString(String value) {
        try {
            // Unparseable or null text yields 0L; for example, "12a" gives 0.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

}
