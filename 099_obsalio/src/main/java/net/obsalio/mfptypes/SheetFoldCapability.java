/*
 * Lists the SheetFold values allowed for a device, as an XOASet filled from the given collection;
 * it is the SheetFold counterpart of SetFoldCapability.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capability for SheetFold
 */
public final class SheetFoldCapability extends StructuredDataType {
    private static final long serialVersionUID = -5475618730070674392L;

    public final XOASet<SheetFold> allowedValues;

    public SheetFoldCapability(Collection<SheetFold> allowedValues_p) {
        // With assertions disabled this check does not run, and null is passed on to XOASet.
        assert allowedValues_p != null: "allowedValues is not optional";
        this.allowedValues =
            new XOASet<SheetFold>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

}
