/*
 * Holds the allowed simple page locations in a final XOASet built from the caller's collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Simple page location capabilities.
 */
public final class SimplePageLocationCapability extends StructuredDataType {
    private static final long serialVersionUID = -2122858922823776870L;
    public final XOASet<SimplePageLocation> allowedValues;
    public SimplePageLocationCapability(Collection<SimplePageLocation> _svr_allowedValues) {
        super();
        assert _svr_allowedValues != null : "allowedValues is not optional";
        // Passes 0 and Integer.MAX_VALUE, as the other capability sets do; a null collection is
        // caught only with assertions enabled.
        this.allowedValues = new XOASet<SimplePageLocation>(_svr_allowedValues,0,Integer.MAX_VALUE);
    }
}
