/*
 * Holds the PaperColor values a device allows, wrapped in an XOASet with the arguments 0 and
 * Integer.MAX_VALUE.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Specifies paper color capabilities of the storage device (input-tray or
 * other).
 */
public final class PaperColorCapability extends StructuredDataType {

    public PaperColorCapability(Collection<PaperColor> allowedValues) {
        assert allowedValues != null : "allowedValues is not optional";
        // PaperColor.findOrCreate can create names beyond its constants, so this set is not
        // limited to the twelve predefined colors.
        this.allowedValues = new XOASet<PaperColor>(allowedValues, 0,
                Integer.MAX_VALUE);
    }

    public final XOASet<PaperColor> allowedValues;

    private static final long serialVersionUID = -2161150360920953827L;
}
