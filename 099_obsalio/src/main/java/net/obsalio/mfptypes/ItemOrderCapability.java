/*
 * Capability listing the allowed ItemOrder values. They are held in an XOASet built from the
 * caller's collection with 0 and Integer.MAX_VALUE, and a null collection is rejected only by
 * assert.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ItemOrderCapability extends StructuredDataType {
    private static final long serialVersionUID = -4247755866760407352L;

    public final XOASet<ItemOrder> allowedValues;

    public ItemOrderCapability(
            Collection<ItemOrder> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<ItemOrder>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
