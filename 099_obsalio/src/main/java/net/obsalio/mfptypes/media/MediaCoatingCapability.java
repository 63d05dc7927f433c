/*
 * Holds the permitted MediaCoating values as an XOASet; it is the capability type for both the
 * front and back coating characteristics.
 */
package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class MediaCoatingCapability extends StructuredDataType {
    private static final long serialVersionUID = 7347066781934861716L;
    public final XOASet<MediaCoating> allowedValues;

    public MediaCoatingCapability(final Collection<MediaCoating> allowedValues_p) {
        // Null is caught only when assertions are enabled.
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
