package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfoCapabilityBase;
import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * Generated base class.
 */
public abstract class FaxSendProcessingInfoCapabilityBase extends JobletProcessingInfoCapabilityBase {
    /**
     * @generated
     */
    private static final long serialVersionUID = 3464866010587655661L;

    /**
     * @generated
     */
    FaxSendProcessingInfoCapabilityBase(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p) {
        super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
    }
}
