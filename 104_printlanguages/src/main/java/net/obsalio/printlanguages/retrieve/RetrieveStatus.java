/*
 * Abstract base for retrieve statuses that forwards source, severity, intervention flag and
 * occurrence time unchanged to ObjectStatus.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * The RetrieveStatus class is the parent class of all statuses for Retriever.
 */

public abstract class RetrieveStatus extends ObjectStatus {

	private static final long serialVersionUID = -7630406386999211280L;


	/**
	 * The constructor is package-private, so concrete retrieve statuses must be declared in this
	 * package.
	 */
	RetrieveStatus(
		StatusedInterface source_p,
		StatusSeverity statusSeverity_p,
		boolean externalInterventionRequired_p,
		PointInTime timeOccurred_p ) {

		super( source_p,
			statusSeverity_p,
			externalInterventionRequired_p,
			timeOccurred_p );

	}

}
