/*
 * Joblet status with no fields of its own, marking that the joblet's factory is paused. Source,
 * severity, intervention flag and effective time go to ObjectStatus.
 */
package net.obsalio.dci.jobs.status;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public final class JobletFactoryPaused extends JobletStatus {

	private static final long serialVersionUID = -2605485007741586538L;
	
	public JobletFactoryPaused(StatusedInterface source, StatusSeverity severity, boolean interventionRequired,
			PointInTime defaultEffectiveTime) {
		super(source, severity, interventionRequired, defaultEffectiveTime);
	}

}
