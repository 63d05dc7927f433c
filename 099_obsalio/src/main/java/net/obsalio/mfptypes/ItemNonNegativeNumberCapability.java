/*
 * Capability for Integer-valued items. allowedValues is an XOASet built with 0 and
 * Integer.MAX_VALUE, and isRange is stored beside it. Nothing in this class reads the flag or
 * checks value signs.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ItemNonNegativeNumberCapability extends StructuredDataType {
    private static final long serialVersionUID = -7871718917269611598L;

    public final XOASet<Integer> allowedValues;
    public final boolean isRange;

    public ItemNonNegativeNumberCapability(
            Collection<Integer> allowedValues_p,
            boolean isRange_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<Integer>(allowedValues_p, 0, Integer.MAX_VALUE);
        isRange = isRange_p;
    }
}
