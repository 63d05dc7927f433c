/*
 * Set of permitted FaxFailureReason values, held by
 * FaxFailureReasonListReqCapability.reasonsCapabilities.
 */
package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxFailureReasonCapability extends StructuredDataType {
    
    private static final long serialVersionUID = -8036916281120605355L;
    
    public final XOASet<FaxFailureReason> allowedValues;
    
    public FaxFailureReasonCapability(Collection<FaxFailureReason> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        // Passes 0 as the first int argument where FaxFailureReasonListReq passes 1; the null
        // check above runs only when assertions are enabled.
        this.allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

}
