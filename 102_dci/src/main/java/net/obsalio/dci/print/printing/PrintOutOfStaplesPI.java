/*
 * Processing info that reports staples running out during printing. It holds only the severity and
 * the occurrence time, both kept by PrintProcessingInfo.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * PrintOutOfStaplesPI
 * 
 *
 */
public final class PrintOutOfStaplesPI extends PrintProcessingInfo
{
   /**
    * Stable serial version; changing it invalidates earlier serialized instances.
    */
   private static final long serialVersionUID = 6273095532467742218L;

   /**
    * @param processingSeverity_p
    * @param timeOccurred_p
    */
   public PrintOutOfStaplesPI(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p)
   {
      // Passes severity and time unchanged to the parent.
      super(processingSeverity_p, timeOccurred_p);
   }

}
