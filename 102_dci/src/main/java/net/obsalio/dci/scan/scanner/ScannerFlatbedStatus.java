/*
 * Abstract status base for the flatbed that passes source, severity, intervention flag and time
 * straight up to ObjectStatus and adds no state of its own.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public abstract class ScannerFlatbedStatus extends ObjectStatus {

	private static final long serialVersionUID = -6267096280281305043L;

	/**
	 * Package-private, so subclasses can come only from this package.
	 */
	ScannerFlatbedStatus(StatusedInterface source_p,
						 StatusSeverity statusSeverity_p,
						 boolean externalInterventionRequired_p,
						 PointInTime timeOccurred_p) {

		super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);

	}

}
