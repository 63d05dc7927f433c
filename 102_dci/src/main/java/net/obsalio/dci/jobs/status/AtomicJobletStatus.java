/*
 * Abstract status category for atomic joblets. It adds nothing to ObjectStatus but its type, and
 * its package-private constructor keeps subclasses inside this package.
 */
package net.obsalio.dci.jobs.status;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public abstract class AtomicJobletStatus extends ObjectStatus {

	AtomicJobletStatus(StatusedInterface source, StatusSeverity severity, boolean interventionRequired,
			PointInTime defaultEffectiveTime) {
		super(source, severity, interventionRequired, defaultEffectiveTime);
	}

	private static final long serialVersionUID = -3616110716487328867L;

}
