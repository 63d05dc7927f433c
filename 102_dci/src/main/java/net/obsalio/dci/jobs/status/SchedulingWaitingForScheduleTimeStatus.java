/*
 * Scheduling status with no extra data, marking that scheduling waits for its scheduled time. All
 * its details live in the inherited ObjectStatus values.
 */
package net.obsalio.dci.jobs.status;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public final class SchedulingWaitingForScheduleTimeStatus extends SchedulingStatus {

	private static final long serialVersionUID = -8114528733306843094L;
	
	public SchedulingWaitingForScheduleTimeStatus(StatusedInterface source, StatusSeverity severity, boolean interventionRequired,
			PointInTime defaultEffectiveTime) {
		super(source, severity, interventionRequired, defaultEffectiveTime);
	}

}
