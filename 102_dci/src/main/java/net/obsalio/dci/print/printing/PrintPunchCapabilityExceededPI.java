package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/** Processing Info passed to complete job states when the punch capability 
 * of a finisher is exceeded 
 */
public final class PrintPunchCapabilityExceededPI extends PrintProcessingInfo 
{
  /**
   * Severity and time are passed unchanged to the shared processing info base.
   */
  public PrintPunchCapabilityExceededPI(ProcessingSeverity processingSeverity_p, 
                                        PointInTime timeOccurred_p)
  {
    super(processingSeverity_p, timeOccurred_p);
  }

  private static final long serialVersionUID = -7227682393650271031L;
}
