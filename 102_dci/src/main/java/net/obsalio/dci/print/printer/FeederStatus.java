/*
 * Abstract base for feeder status objects, passing source, severity, intervention flag and
 * timestamp straight to ObjectStatus.
 */
package net.obsalio.dci.print.printer;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Feeder associated status.
 */
public abstract class FeederStatus extends ObjectStatus {
	
	private static final long serialVersionUID = -144092347225416431L;
	
	/**
	 * Package-private, so any subclass must live in this package.
	 */
	FeederStatus(StatusedInterface source, StatusSeverity severity,
			boolean userInterventionRequired, PointInTime timestamp) {
		super(source, severity, userInterventionRequired, timestamp);
	}
		
}
