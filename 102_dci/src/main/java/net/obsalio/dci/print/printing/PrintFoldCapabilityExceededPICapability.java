/*
 * Capability counterpart of PrintFoldCapabilityExceededPI. It supplies allowed severity and time
 * values through the shared processing-info capability base class.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * PrintFoldCapabilityExceededPICapability
 * 
 *
 */
public final class PrintFoldCapabilityExceededPICapability extends PrintProcessingInfoCapabilityBase
{

   /**
    * Pinned serial version so serialized capabilities stay readable across builds.
    */
   private static final long serialVersionUID = 5805971006979500765L;

   /**
    * @param processingSeverityCapabilities_p
    * @param timeOccurredCapabilities_p
    */
   public PrintFoldCapabilityExceededPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p,
         PointInTimeCapability timeOccurredCapabilities_p)
   {
      // The argument order matches the base constructor, first severity and then time.
      super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
   }

}
