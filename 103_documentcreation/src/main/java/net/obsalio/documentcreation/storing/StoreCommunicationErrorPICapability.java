/*
 * Capability counterpart of StoreCommunicationErrorPI, giving only the allowed severities and
 * times, which go to StoreProcessingInfoCapabilityBase because the report itself has no further
 * fields.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

public final class StoreCommunicationErrorPICapability
                                                          extends
                                                              StoreProcessingInfoCapabilityBase {

    public StoreCommunicationErrorPICapability(
                                               ProcessingSeverityCapability processingSeverityCapabilities_p,
                                               PointInTimeCapability timeOccurredCapabilities_p) {
        super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
    }

    private static final long serialVersionUID = -4694156129464629650L;
}
