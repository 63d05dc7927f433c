/*
 * Joblet status for quota that cannot be allocated. It carries the failed item count and a
 * ClearConfirmationCallback through which the condition can be confirmed, alongside the inherited
 * ObjectStatus values.
 */
package net.obsalio.dci.jobs.status;

import net.obsalio.dci.accountingbasics.CountableItemCount;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public final class JobletQuotaAllocationUnvailable extends JobletStatus {

	private static final long serialVersionUID = -80724775249577109L;
	public final ClearConfirmationCallback callback;
	public final CountableItemCount failed;
	
	public JobletQuotaAllocationUnvailable(StatusedInterface source, StatusSeverity severity, boolean interventionRequired,
			PointInTime defaultEffectiveTime, ClearConfirmationCallback callback, CountableItemCount failed) {
		// Both callback and failed must be non-null, but the asserts enforce this only under -ea.
		super(source, severity, interventionRequired, defaultEffectiveTime);
		assert callback != null : "callback is not optional";
		this.callback = callback;
		assert failed != null : "failed is not optional";
		this.failed = failed;
	}
	
}
