/*
 * Holds the set of allowed tooth values. It is built from a caller collection that is asserted
 * non-null and passed to XOASet with bounds 0 and Integer.MAX_VALUE.
 */
package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class MediaToothCapability extends StructuredDataType {

    private static final long serialVersionUID = 7586531028366395448L;

    public final XOASet<MediaTooth> allowedValues;

    public MediaToothCapability(Collection<MediaTooth> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<MediaTooth>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

}
