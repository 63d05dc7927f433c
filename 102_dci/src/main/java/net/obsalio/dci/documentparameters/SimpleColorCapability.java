/*
 * Holds the simple colors an implementation allows, as a final XOASet built from the caller's
 * collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Simple color capabilities.
 */
public final class SimpleColorCapability extends StructuredDataType {
    private static final long serialVersionUID = -1646244336800897636L;
    public final XOASet<SimpleColor> allowedValues;
    public SimpleColorCapability(Collection<SimpleColor> _svr_allowedValues) {
        super();
        assert _svr_allowedValues != null : "allowedValues is not optional";
        // Built with 0 and Integer.MAX_VALUE; the assert above rejects null only when assertions
        // are enabled.
        this.allowedValues = new XOASet<SimpleColor>(_svr_allowedValues,0,Integer.MAX_VALUE);
    }
}
