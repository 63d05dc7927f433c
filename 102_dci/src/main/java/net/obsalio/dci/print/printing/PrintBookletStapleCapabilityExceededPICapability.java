/*
 * Describes the allowed severity and time values for the booklet-staple-exceeded processing info.
 * It pairs one capability with each field of PrintBookletStapleCapabilityExceededPI and adds
 * nothing to the shared base class.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * PrintBookletStapleCapabilityExceededPICapability
 * 
 *
 */
public final class PrintBookletStapleCapabilityExceededPICapability extends
      PrintProcessingInfoCapabilityBase
{
   /**
    * Pinned serial version; altering it breaks deserialization of earlier serialized capability
    * objects.
    */
   private static final long serialVersionUID = 5414412162599134273L;

   /**
    * @param processingSeverityCapabilities_p
    * @param timeOccurredCapabilities_p
    */
   public PrintBookletStapleCapabilityExceededPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p,
         PointInTimeCapability timeOccurredCapabilities_p)
   {
      // The capability arguments go straight to PrintProcessingInfoCapabilityBase in the same
      // order as the value's severity and time.
      super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
   }

}
