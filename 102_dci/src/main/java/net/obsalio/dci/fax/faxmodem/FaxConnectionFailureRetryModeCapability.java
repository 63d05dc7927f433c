/*
 * Capability type paired with FAX_CONNECTION_FAILURE_RETRY_MODE_PARAM, holding the permitted
 * FaxConnectionFailureRetryMode values as an XOASet.
 */
package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxConnectionFailureRetryModeCapability extends StructuredDataType {
    
    private static final long serialVersionUID = 2869513533309148492L;
    
    public final XOASet<FaxConnectionFailureRetryMode> allowedValues;
    
    public FaxConnectionFailureRetryModeCapability(Collection<FaxConnectionFailureRetryMode> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        // Passes 0 as the first int argument, unlike FaxFailureReasonListReq and
        // FaxHandlerTypeSetReq, which pass 1; the assert above is active only when assertions are
        // enabled.
        this.allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

}
