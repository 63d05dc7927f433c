/*
 * Abstract base for status objects about a feed stack consumable; it adds nothing to ObjectStatus.
 */
package net.obsalio.dci.print.printer;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Feed stack consumable associated status.
 */
public abstract class FeedStackConsumableStatus extends ObjectStatus {
	
	private static final long serialVersionUID = 4638226333057943830L;
	
	/**
	 * Package-private, so only classes in this package, such as FeedStackMediaProgrammingRequired,
	 * can subclass it.
	 */
	FeedStackConsumableStatus(StatusedInterface source, StatusSeverity severity,
			boolean userInterventionRequired, PointInTime timestamp) {
		super(source, severity, userInterventionRequired, timestamp);
	}
		
}
