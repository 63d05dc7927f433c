/*
 * Capability counterpart of the quota-denied processing info: severity and time capabilities go to
 * the base class.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.dci.accountingbasics.CountableItemTemplate;
import net.obsalio.types.PointInTimeCapability;

public final class CommonJobletQuotaDeniedPICapability
		extends CommonJobletProcessingInfoCapabilityBase {

	private static final long serialVersionUID = 6139316550034624408L;

	/**
	 * Describes the allowed form of the failed count field in CommonJobletQuotaDeniedPI.
	 */
	public final CountableItemTemplate failedCapabilities;
	
	public CommonJobletQuotaDeniedPICapability(
			ProcessingSeverityCapability processingSeverityCapabilities_p,
			PointInTimeCapability timeOccurredCapabilities_p,
			CountableItemTemplate failedCapabilities_p) {
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
		// Non-null is required, but checked only when assertions are enabled.
		assert (failedCapabilities_p != null) : "failedCapabilities is not optional";
		this.failedCapabilities = failedCapabilities_p;
	}

}
