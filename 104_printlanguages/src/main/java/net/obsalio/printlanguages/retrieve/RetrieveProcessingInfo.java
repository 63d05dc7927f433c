package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfo;
import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * The RetrieveProcessingInfo class is the parent class of all processing infos for Retriever.
 */

public abstract class RetrieveProcessingInfo extends JobletProcessingInfo {

	private static final long	serialVersionUID	= -538701482829651414L;


	/**
	 * This is package-private, so processing infos can be defined only within this package;
	 * severity and time are passed to the base class unchanged.
	 */
	RetrieveProcessingInfo(	ProcessingSeverity	processingSeverity_p,
							PointInTime			timeOccurred_p ) {

		super( processingSeverity_p, timeOccurred_p );

	}

}
