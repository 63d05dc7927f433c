package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * Generated.
 */
public final class FaxSendSessionErrorPI extends FaxSendProcessingInfo {
    /**
     * @generated
     */
    private static final long serialVersionUID = -3394232885454657158L;

    /**
     * @generated
     */
    public FaxSendSessionErrorPI(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p) {
        super(processingSeverity_p, timeOccurred_p);
    }
}
