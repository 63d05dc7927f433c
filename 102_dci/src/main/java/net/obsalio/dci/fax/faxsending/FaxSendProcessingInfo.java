/*
 * Abstract processing info for fax send joblets. It carries only the severity and time passed to
 * JobletProcessingInfo, and its package-private constructor keeps subclasses in this package.
 */
package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfo;
import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

public abstract class FaxSendProcessingInfo extends JobletProcessingInfo
{
    FaxSendProcessingInfo(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p)
    {
        super(processingSeverity_p, timeOccurred_p);
    }

    private static final long serialVersionUID = -8016591376379700146L;
}
