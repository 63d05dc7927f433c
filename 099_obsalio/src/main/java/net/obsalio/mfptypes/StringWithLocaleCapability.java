/*
 * Describes the accepted string part of a StringWithLocale through a StringCapability; it has no
 * field for the locale, so no locale restriction is carried.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.StringCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capability for an instance of StringWithLocale
 */
public final class StringWithLocaleCapability extends StructuredDataType {
    private static final long serialVersionUID = 8373330323040914283L;

    public final StringCapability stringValue;

    public StringWithLocaleCapability(StringCapability stringValue_p) {
        // Enforced only when assertions are enabled.
        assert stringValue_p != null: "stringValue is not optional";
        this.stringValue = stringValue_p;
    }

}
