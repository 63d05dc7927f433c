/*
 * Holds the simple opacity values an implementation allows, in a final XOASet built from the
 * caller's collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Simple opacity capabilities.
 */
public final class SimpleOpacityCapability extends StructuredDataType {
    private static final long serialVersionUID = 1020593402789124616L;
    public final XOASet<SimpleOpacity> allowedValues;
    public SimpleOpacityCapability(Collection<SimpleOpacity> _svr_allowedValues) {
        super();
        assert _svr_allowedValues != null : "allowedValues is not optional";
        // Uses the same 0 and Integer.MAX_VALUE arguments as the other capability sets; the null
        // check needs -ea.
        this.allowedValues = new XOASet<SimpleOpacity>(_svr_allowedValues,0,Integer.MAX_VALUE);
    }
}
