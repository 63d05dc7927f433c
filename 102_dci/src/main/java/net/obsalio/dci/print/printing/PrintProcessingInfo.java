package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfo;
import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/** Base class for Processing Infos raised by Joblettes implementing this 
 * interface
 */
public abstract class PrintProcessingInfo extends JobletProcessingInfo
{
  /**
   * Package-private, so only processing infos in this package can extend this base.
   */
  PrintProcessingInfo(ProcessingSeverity processingSeverity_p,
                      PointInTime timeOccurred_p)
  {
    super(processingSeverity_p, timeOccurred_p);
  }

  private static final long serialVersionUID = 7928314874170965690L;
}
