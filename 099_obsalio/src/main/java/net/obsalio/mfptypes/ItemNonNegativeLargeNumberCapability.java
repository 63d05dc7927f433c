/*
 * Capability for Long-valued items. allowedValues is an XOASet built with 0 and Integer.MAX_VALUE,
 * and isRange is stored beside it. It mirrors ItemNonNegativeNumberCapability, with Long in place
 * of Integer.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ItemNonNegativeLargeNumberCapability extends StructuredDataType {
    private static final long serialVersionUID = -1103557035942608431L;

    public final XOASet<Long> allowedValues;
    public final boolean isRange;

    public ItemNonNegativeLargeNumberCapability(
            Collection<Long> allowedValues_p,
            boolean isRange_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<Long>(allowedValues_p, 0, Integer.MAX_VALUE);
        isRange = isRange_p;
    }
}
