/*
 * Holds the allowed simple page selections in a final XOASet built from the caller's collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Simple page selection capabilities.
 */
public final class SimplePageSelectionCapability extends StructuredDataType {
    private static final long serialVersionUID = -3159317431071681138L;
    public final XOASet<SimplePageSelection> allowedValues;
    public SimplePageSelectionCapability(Collection<SimplePageSelection> _svr_allowedValues) {
        super();
        assert _svr_allowedValues != null : "allowedValues is not optional";
        // Passes 0 and Integer.MAX_VALUE like the other capability sets; the assert above catches
        // null only under -ea.
        this.allowedValues = new XOASet<SimplePageSelection>(_svr_allowedValues,0,Integer.MAX_VALUE);
    }
}
