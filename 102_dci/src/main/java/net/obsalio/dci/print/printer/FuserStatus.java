/*
 * Abstract base for fuser status objects such as the over- and under-temperature error statuses,
 * adding nothing to ObjectStatus.
 */
package net.obsalio.dci.print.printer;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Fuser associated status.
 */
public abstract class FuserStatus extends ObjectStatus {
	
	private static final long serialVersionUID = -6291815705422343762L;
	
	/**
	 * Package-private, so each subclass must sit in this package.
	 */
	FuserStatus(StatusedInterface source, StatusSeverity severity,
			boolean userInterventionRequired, PointInTime timestamp) {
		super(source, severity, userInterventionRequired, timestamp);
	}
		
}
