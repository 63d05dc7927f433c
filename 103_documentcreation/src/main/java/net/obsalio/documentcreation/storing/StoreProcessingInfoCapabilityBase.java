/*
 * Abstract base for the capability descriptions of store processing info types, holding the
 * severity and time-of-occurrence capabilities through JobletProcessingInfoCapabilityBase.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfoCapabilityBase;
import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * The document store processing info base capability type.
 */
public abstract class StoreProcessingInfoCapabilityBase extends JobletProcessingInfoCapabilityBase
{
	/**
	 * Package-private, so only this package's capability classes, such as
	 * StoreIOErrorPICapability, can extend it; StoreProcessingInfoCapability collects them in
	 * allowedValues.
	 */
	StoreProcessingInfoCapabilityBase(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p)
	{
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
	}

	private static final long serialVersionUID = -5382238992802772885L;
}
