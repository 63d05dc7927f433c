/*
 * Processing-info record for an interruption, carrying only the inherited severity and occurrence
 * time, which JobletProcessingInfo asserts are non-null.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.types.PointInTime;

public final class CommonJobletInterruptedPI extends CommonJobletProcessingInfo {

	private static final long serialVersionUID = -3237476372663428415L;

	public CommonJobletInterruptedPI(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p) {
		super(processingSeverity_p, timeOccurred_p);
	}

}
