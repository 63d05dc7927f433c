/*
 * Wraps one string, the value type of MEDIA_KEY_CHAR; the constructor stores it with no null
 * assertion.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public final class MediaKey extends StructuredDataType {
    private static final long serialVersionUID = 302282948213265231L;
    public final String value;

    public MediaKey(final String value_p) {
        value = value_p;
    }
}
