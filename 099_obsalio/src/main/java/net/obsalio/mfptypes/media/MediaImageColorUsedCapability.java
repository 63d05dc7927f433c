/*
 * Holds the permitted MediaImageColorUsed values, such as MICU_COLOR or MICU_BOTH, as an XOASet.
 */
package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class MediaImageColorUsedCapability extends StructuredDataType {
    private static final long serialVersionUID = -7597725998293078622L;
    public final XOASet<MediaImageColorUsed> allowedValues;

    public MediaImageColorUsedCapability(final Collection<MediaImageColorUsed> allowedValues_p) {
        // With assertions off, a null collection is not caught here.
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
