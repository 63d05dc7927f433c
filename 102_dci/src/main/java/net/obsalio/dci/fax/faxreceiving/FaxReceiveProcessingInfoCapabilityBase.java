package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfoCapabilityBase;
import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * Abstract base for fax receive processing-info capabilities. It forwards the severity and time
 * capabilities to JobletProcessingInfoCapabilityBase; the package-private constructor keeps
 * subclasses in this package.
 */
public abstract class FaxReceiveProcessingInfoCapabilityBase extends JobletProcessingInfoCapabilityBase {
	private static final long serialVersionUID = 99373329276939166L;
	FaxReceiveProcessingInfoCapabilityBase(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p) {
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
	}
}
