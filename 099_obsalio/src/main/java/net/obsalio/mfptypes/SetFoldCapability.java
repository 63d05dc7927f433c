/*
 * Lists the SetFold values a device accepts, wrapped in an XOASet at construction; the final
 * public field gives readers the set directly.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capability for SetFold
 */
public final class SetFoldCapability extends StructuredDataType {
    private static final long serialVersionUID = 5468207159091822546L;

    public final XOASet<SetFold> allowedValues;

    public SetFoldCapability(Collection<SetFold> allowedValues_p) {
        // Checked only under -ea; with assertions off, a null collection goes straight to XOASet.
        assert allowedValues_p != null: "allowedValues is not optional";
        this.allowedValues =
            new XOASet<SetFold>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

}
