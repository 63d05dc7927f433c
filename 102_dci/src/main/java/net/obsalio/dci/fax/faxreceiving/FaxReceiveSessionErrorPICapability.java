package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * Capability counterpart of FaxReceiveSessionErrorPI. It adds no fields, only forwards the
 * severity and time capabilities, and can be placed in a FaxReceiveProcessingInfoCapability set.
 */
public final class FaxReceiveSessionErrorPICapability extends FaxReceiveProcessingInfoCapabilityBase {
	private static final long serialVersionUID = -8494812955929791016L;
	public FaxReceiveSessionErrorPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p) {
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
	}
}
