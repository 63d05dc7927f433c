/*
 * Holds the permitted MediaGrain values as an XOASet and is the capability type for
 * MEDIA_GRAIN_CHAR.
 */
package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class MediaGrainCapability extends StructuredDataType {
    private static final long serialVersionUID = 5153968367146989341L;
    public final XOASet<MediaGrain> allowedValues;

    public MediaGrainCapability(final Collection<MediaGrain> allowedValues_p) {
        // Checked only when assertions are enabled.
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
