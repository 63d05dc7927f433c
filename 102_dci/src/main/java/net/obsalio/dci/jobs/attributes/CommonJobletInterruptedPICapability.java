/*
 * Capability counterpart of the interrupted processing info; it passes severity and time
 * capabilities up the hierarchy unchanged and adds no fields of its own.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.types.PointInTimeCapability;

public final class CommonJobletInterruptedPICapability extends CommonJobletProcessingInfoCapabilityBase {

	private static final long serialVersionUID = 3377517396458514326L;

	public CommonJobletInterruptedPICapability(
			ProcessingSeverityCapability processingSeverityCapabilities_p,
			PointInTimeCapability timeOccurredCapabilities_p) {
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
	}

}
