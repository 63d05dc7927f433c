/*
 * Abstract base for fax receive processing info. It forwards severity and time of occurrence to
 * JobletProcessingInfo, and its package-private constructor keeps subclasses in this package.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfo;
import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

public abstract class FaxReceiveProcessingInfo extends JobletProcessingInfo {
	private static final long serialVersionUID = -1264610245614457083L;
	FaxReceiveProcessingInfo(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p) {
		super(processingSeverity_p, timeOccurred_p);
	}
}
