/*
 * Processing-info record for an unspecified error, with no fields beyond the inherited severity
 * and occurrence time.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.types.PointInTime;

public final class CommonJobletUnspecifiedErrorPI extends CommonJobletProcessingInfo {

	private static final long serialVersionUID = 3822141972754860645L;

	public CommonJobletUnspecifiedErrorPI(ProcessingSeverity processingSeverity_p,
			PointInTime timeOccurred_p) {
		super(processingSeverity_p, timeOccurred_p);
	}

}
