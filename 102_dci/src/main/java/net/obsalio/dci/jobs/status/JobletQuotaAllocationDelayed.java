/*
 * Joblet status noting that quota allocation is delayed, carrying the CountableItemCount of items
 * whose allocation failed.
 */
package net.obsalio.dci.jobs.status;

import net.obsalio.dci.accountingbasics.CountableItemCount;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public final class JobletQuotaAllocationDelayed extends JobletStatus {

	private static final long serialVersionUID = 1558850068825836518L;
	public final CountableItemCount failed;
	
	public JobletQuotaAllocationDelayed(StatusedInterface source, StatusSeverity severity, boolean interventionRequired,
                                        PointInTime defaultEffectiveTime, CountableItemCount failed) {
		super(source, severity, interventionRequired, defaultEffectiveTime);
		// failed is required; with assertions off, a null count would be stored as is.
		assert failed != null : "failed is not optional";
		this.failed = failed;
	}
	
}
