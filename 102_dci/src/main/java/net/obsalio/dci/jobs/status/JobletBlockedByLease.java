/*
 * Joblet status with no extra data, marking that a lease blocks the joblet. All it reports comes
 * from the inherited ObjectStatus values given to the constructor.
 */
package net.obsalio.dci.jobs.status;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public final class JobletBlockedByLease extends JobletStatus {

	public JobletBlockedByLease(StatusedInterface source, StatusSeverity severity, boolean interventionRequired,
			PointInTime defaultEffectiveTime) {
		super(source, severity, interventionRequired, defaultEffectiveTime);
	}

	private static final long serialVersionUID = -3376136615727071915L;
	
}
