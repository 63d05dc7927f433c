/*
 * Abstract status category for source joblets. It is a typed marker over ObjectStatus, and only
 * classes in this package can extend it through the package-private constructor.
 */
package net.obsalio.dci.jobs.status;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public abstract class SourceJobletStatus extends ObjectStatus {
	
	SourceJobletStatus(StatusedInterface source, StatusSeverity severity, boolean interventionRequired,
			PointInTime defaultEffectiveTime) {
		super(source, severity, interventionRequired, defaultEffectiveTime);
	}
	
	private static final long serialVersionUID = 7779354437836516790L;

}
