/*
 * Capability that lists the processing info kinds allowed for a fax send.
 */
package net.obsalio.dci.fax.faxsending;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxSendProcessingInfoCapability extends StructuredDataType
{
    public FaxSendProcessingInfoCapability(
           Collection<FaxSendProcessingInfoCapabilityBase> allowedValues_p)
    {
        assert allowedValues_p != null : "allowedValues is not optional";
        // Uses XOATSet, where the overflow option capability uses XOASet, with the same bounds of
        // 0 and Integer.MAX_VALUE.
        this.allowedValues = new XOATSet<FaxSendProcessingInfoCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

    public final XOATSet<FaxSendProcessingInfoCapabilityBase> allowedValues;

    private static final long serialVersionUID = 2424400967407118603L;

}
