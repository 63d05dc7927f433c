/*
 * Capability that lists which overflow options a sender allows.
 */
package net.obsalio.dci.fax.faxsending;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxSendOverflowOptionCapability extends StructuredDataType
{
    public FaxSendOverflowOptionCapability(
           Collection<FaxSendOverflowOption> allowedValues_p)
    {
        assert allowedValues_p != null : "allowedValues is not optional";
        // Passes 0 and Integer.MAX_VALUE as bounds, as the processing info capability does,
        // whereas FaxSendParameterValuesListReq passes a lower bound of 1.
        this.allowedValues = new XOASet<FaxSendOverflowOption>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

    public final XOASet<FaxSendOverflowOption> allowedValues;

    private static final long serialVersionUID = 1963191341858125697L;

}
