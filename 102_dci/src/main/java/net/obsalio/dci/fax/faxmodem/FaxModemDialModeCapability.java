package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Set of dial modes that can be supported.
 *
 */
public final class FaxModemDialModeCapability
    extends StructuredDataType 
{
    /**
     * Allowed dial mode methods.
     * 
     * Mandatory.
     */
    public final XOASet<FaxModemDialMode> allowedValues;

    /**
     * @param allowedValues_p allowedValues, has to be != null
     */
    public FaxModemDialModeCapability(Collection<FaxModemDialMode> allowedValues_p)
    {
        // Checked only when assertions are enabled; with them off, null goes straight to XOASet.
        assert allowedValues_p != null : "allowedValues is not optional";
        // Lower bound 0 permits an empty set of dial modes; there is no upper limit.
        this.allowedValues = new XOASet<FaxModemDialMode>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

    private static final long serialVersionUID = 6898283806498974002L;

}
