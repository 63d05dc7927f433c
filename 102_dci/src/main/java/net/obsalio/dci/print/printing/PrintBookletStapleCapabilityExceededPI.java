/*
 * Records, as an immutable value, that a booklet staple request went beyond what the device can
 * do. It adds no fields of its own, so a severity and a time of occurrence are all it carries.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * PrintBookletStapleCapabilityExceededPI
 * 
 *
 */
public final class PrintBookletStapleCapabilityExceededPI extends PrintProcessingInfo
{
   /**
    * Fixed serial version so stored or transmitted instances keep deserializing; changing it makes
    * Java reject older serialized forms.
    */
   private static final long serialVersionUID = -2399922754426502727L;

   /**
    * @param processingSeverity_p
    * @param timeOccurred_p
    */
   public PrintBookletStapleCapabilityExceededPI(ProcessingSeverity processingSeverity_p,
         PointInTime timeOccurred_p)
   {
      // Both arguments go unchanged to PrintProcessingInfo, which holds them.
      super(processingSeverity_p, timeOccurred_p);
   }

}
