/*
 * Pairs a string with a Locale; Locale resolves to this package's type because java.util.Locale is
 * not imported.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * A localized string value
 */
public final class StringWithLocale extends StructuredDataType {
    private static final long serialVersionUID = -8673154444310952862L;

    public final String stringValue;

    public final Locale locale;

    public StringWithLocale(String stringValue_p, Locale locale_p) {
        // stringValue is not asserted, so it may be null, while locale is required.
        this.stringValue = stringValue_p;
        assert locale_p != null: "locale is not optional";
        this.locale = locale_p;
    }

}
