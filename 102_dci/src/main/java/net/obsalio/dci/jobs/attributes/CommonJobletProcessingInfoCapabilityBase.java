/*
 * Abstract capability base extended by the interrupted, quota-denied and unspecified-error
 * capability classes; the package-private constructor keeps further subclasses within this
 * package.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.types.PointInTimeCapability;

public abstract class CommonJobletProcessingInfoCapabilityBase extends JobletProcessingInfoCapabilityBase {

	private static final long serialVersionUID = -9210912644348387990L;

	CommonJobletProcessingInfoCapabilityBase(
			ProcessingSeverityCapability processingSeverityCapabilities_p,
			PointInTimeCapability timeOccurredCapabilities_p) {
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
	}
	
}
