/*
 * Pairs two length bounds with a FaxFailureReasonCapability for the elements of a
 * FaxFailureReasonListReq.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.StructuredDataType;

public final class FaxFailureReasonListReqCapability extends StructuredDataType {
    
    private static final long serialVersionUID = 8731458214518725131L;
    
    public final int reasonsMinLength;
    public final int reasonsMaxLength;
    public final FaxFailureReasonCapability reasonsCapabilities;
    
    public FaxFailureReasonListReqCapability(int reasonsMinLength_p, int reasonsMaxLength_p, FaxFailureReasonCapability reasonsCapabilities_p) {
        // Both bounds are stored exactly as given; only reasonsCapabilities is asserted non-null,
        // and only when assertions are enabled.
        this.reasonsMinLength = reasonsMinLength_p;
        this.reasonsMaxLength = reasonsMaxLength_p;
        assert reasonsCapabilities_p != null : "reasonsCapabilities is not optional";
        this.reasonsCapabilities = reasonsCapabilities_p;
    }

}
