/*
 * Abstract base for document store statuses, passing the status source, severity, whether external
 * intervention is required and the time of occurrence up to ObjectStatus.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * This is the base class for the document store statuses.
 */
public abstract class StoreStatus extends ObjectStatus
{
	/**
	 * Package-private, so concrete store statuses must be declared in this package.
	 */
	StoreStatus(StatusedInterface source_p, StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p, PointInTime timeOccurred_p)
	{
		super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
	}

	private static final long serialVersionUID = 4594685630912334751L;
}
