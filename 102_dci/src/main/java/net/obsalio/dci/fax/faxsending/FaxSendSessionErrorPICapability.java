package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * Generated.
 */
public final class FaxSendSessionErrorPICapability extends FaxSendProcessingInfoCapabilityBase {
    /**
     * @generated
     */
    private static final long serialVersionUID = -4952985021607746441L;

    /**
     * @generated
     */
    public FaxSendSessionErrorPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p) {
        super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
    }
}
