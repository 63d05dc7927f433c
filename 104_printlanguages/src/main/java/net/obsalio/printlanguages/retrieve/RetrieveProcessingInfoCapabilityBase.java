/*
 * Abstract base for retrieve processing info capabilities, forwarding the severity and
 * time-occurred capabilities to JobletProcessingInfoCapabilityBase.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfoCapabilityBase;
import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

public abstract class RetrieveProcessingInfoCapabilityBase
	extends JobletProcessingInfoCapabilityBase {

	private static final long serialVersionUID = 1756760274577609079L;


	/**
	 * The constructor is package-private, so only subclasses in this package can call it.
	 */
	RetrieveProcessingInfoCapabilityBase(
		ProcessingSeverityCapability processingSeverityCapabilities_p,
		PointInTimeCapability timeOccurredCapabilities_p ) {

		super( processingSeverityCapabilities_p, timeOccurredCapabilities_p);

	}

}
