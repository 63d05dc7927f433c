/*
 * Processing-info record for a denied quota: besides severity and time it holds the failed count.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.dci.accountingbasics.CountableItemCount;
import net.obsalio.types.PointInTime;

public final class CommonJobletQuotaDeniedPI extends CommonJobletProcessingInfo {

	private static final long serialVersionUID = -6192366064870193614L;

	public final CountableItemCount failed;

	public CommonJobletQuotaDeniedPI(ProcessingSeverity processingSeverity_p,
			PointInTime timeOccurred_p, CountableItemCount failed_p) {
		super(processingSeverity_p, timeOccurred_p);
		// Checked after super, so the inherited fields are asserted first; the check runs only
		// with assertions enabled.
		assert (failed_p != null) : "failed is not optional";
		this.failed = failed_p;
	}
	
}
