/*
 * Processing info that reports a fold request beyond the device's fold ability. It carries only
 * the severity and the time occurred, which the parent class holds.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * PrintFoldCapabilityExceededPI
 * 
 *
 */
public final class PrintFoldCapabilityExceededPI extends PrintProcessingInfo
{
   /**
    * Stable serial version; a change makes Java refuse previously serialized instances.
    */
   private static final long serialVersionUID = 6843688362686372440L;

   /**
    * @param processingSeverity_p
    * @param timeOccurred_p
    */
   public PrintFoldCapabilityExceededPI(ProcessingSeverity processingSeverity_p,
         PointInTime timeOccurred_p)
   {
      // Severity and time are passed on as given; this class stores nothing itself.
      super(processingSeverity_p, timeOccurred_p);
   }

}
