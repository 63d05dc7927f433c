/*
 * List of FaxFailureReason values, returned by
 * FaxConnectionHandler_01.handleConnectionWithFailureReason for a handled session.
 */
package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class FaxFailureReasonListReq extends StructuredDataType {
    
    private static final long serialVersionUID = 422798493075561126L;
    
    public final XOAList<FaxFailureReason> reasons;
    
    public FaxFailureReasonListReq(Collection<FaxFailureReason> reasons_p) {
        assert reasons_p != null : "reasons is not optional";
        // The first int argument is 1 here, while the capability and plain set classes in this
        // package pass 0.
        this.reasons = new XOAList<>(reasons_p, 1, Integer.MAX_VALUE);
    }
    
}
