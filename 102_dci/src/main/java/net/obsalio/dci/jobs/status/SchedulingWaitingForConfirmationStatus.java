/*
 * Scheduling status that waits for confirmation through the supplied callback. It also records
 * whether a password is needed to give that confirmation.
 */
package net.obsalio.dci.jobs.status;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public final class SchedulingWaitingForConfirmationStatus extends SchedulingStatus {

	private static final long serialVersionUID = 3147691564300993453L;
	public final ClearConfirmationCallback callback;
	public final boolean passwordRequired;
	
	public SchedulingWaitingForConfirmationStatus(StatusedInterface source, StatusSeverity severity, boolean interventionRequired,
			PointInTime defaultEffectiveTime, ClearConfirmationCallback callback, boolean passwordRequired) {
		super(source, severity, interventionRequired, defaultEffectiveTime);
		assert callback != null : "callback is not optional";
		this.callback = callback;
		// passwordRequired comes from the caller, not from callback.passwordRequired(), so the two
		// agree only if the caller passes the callback's value.
		this.passwordRequired = passwordRequired;
	}
	
}
