package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/** Processing Info passed to complete job states when the toner is empty 
 */
public final class PrintTonerEmptyPI extends PrintProcessingInfo {
  /** Create the Processing Info
   */
  public PrintTonerEmptyPI(ProcessingSeverity processingSeverity_p, 
                           PointInTime timeOccurred_p)
  {
    // Severity and time are passed unchanged to the shared processing info base.
    super(processingSeverity_p, timeOccurred_p);
  }

  private static final long serialVersionUID = -8648930292914557467L;
}
