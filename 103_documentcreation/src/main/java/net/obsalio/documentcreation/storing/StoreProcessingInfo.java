/*
 * Abstract base for store processing info records, passing severity and time of occurrence up to
 * JobletProcessingInfo.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfo;
import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * The document store processing info base type.
 */
public abstract class StoreProcessingInfo extends JobletProcessingInfo
{
	/**
	 * Package-private, so subclasses such as StoreIOErrorPI must be declared in this package.
	 */
	StoreProcessingInfo(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p)
	{
		super(processingSeverity_p, timeOccurred_p);
	}

	private static final long serialVersionUID = 7825699894891493706L;
}
