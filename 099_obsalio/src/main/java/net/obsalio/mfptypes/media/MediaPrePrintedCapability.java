/*
 * Capability listing which MediaPrePrinted values are allowed, held in an XOASet built from the
 * caller's collection.
 */
package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Media pre-printed capability
 */

public final class MediaPrePrintedCapability extends StructuredDataType {

    private static final long serialVersionUID = 6464542393860634203L;

    /**
     * Set of pre-printed media values:
     *   - Minimum number of known pre-printed media: 0
     */
    public final XOASet<MediaPrePrinted> allowedValues;

    /**
     * The set is built with bounds 0 and Integer.MAX_VALUE, so an empty collection is accepted. A
     * null collection is stopped only when assertions are enabled.
     */
    public MediaPrePrintedCapability(Collection<MediaPrePrinted> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        this.allowedValues = new XOASet<MediaPrePrinted>(allowedValues_p, 0, Integer.MAX_VALUE);
    }


}
