/*
 * Holds the allowed sheet interleave types in a final XOASet built from the caller's collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Sheet interleave type capabilities.
 */
public final class SheetInterleaveTypeCapability extends StructuredDataType {
    private static final long serialVersionUID = 7537206862607963870L;
    public final XOASet<SheetInterleaveType> allowedValues;
    public SheetInterleaveTypeCapability(Collection<SheetInterleaveType> _svr_allowedValues) {
        super();
        assert _svr_allowedValues != null : "allowedValues is not optional";
        // Passes 0 with Integer.MAX_VALUE, unlike the request lists that pass 1; the null check
        // above runs only with -ea.
        this.allowedValues = new XOASet<SheetInterleaveType>(_svr_allowedValues,0,Integer.MAX_VALUE);
    }
}
