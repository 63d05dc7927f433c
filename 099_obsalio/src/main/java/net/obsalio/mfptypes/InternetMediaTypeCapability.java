/*
 * Capability listing the allowed InternetMediaType values. They are held in an XOASet built from
 * the caller's collection with 0 and Integer.MAX_VALUE, and null is rejected only by assert.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class InternetMediaTypeCapability extends StructuredDataType {
    private static final long serialVersionUID = 7086395784982191362L;

    public final XOASet<InternetMediaType> allowedValues;

    public InternetMediaTypeCapability(
            Collection<InternetMediaType> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<InternetMediaType>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
