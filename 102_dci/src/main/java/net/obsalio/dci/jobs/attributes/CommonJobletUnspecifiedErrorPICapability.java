/*
 * Capability counterpart of the unspecified-error record; it forwards severity and time
 * capabilities to the common base and declares nothing else, the same shape as the interrupted
 * capability.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.types.PointInTimeCapability;

public final class CommonJobletUnspecifiedErrorPICapability
		extends CommonJobletProcessingInfoCapabilityBase {

	private static final long serialVersionUID = -1242469666662519680L;

	public CommonJobletUnspecifiedErrorPICapability(
			ProcessingSeverityCapability processingSeverityCapabilities_p,
			PointInTimeCapability timeOccurredCapabilities_p) {
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
	}

}
