/*
 * Capability counterpart of PrintOutOfStaplesPI. It gives allowed severity and time values through
 * the shared processing-info capability base class.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * PrintOutOfStaplesPICapability
 * 
 *
 */
public final class PrintOutOfStaplesPICapability extends PrintProcessingInfoCapabilityBase
{

   /**
    * Fixed serial version for serialization compatibility.
    */
   private static final long serialVersionUID = -7747724715743982561L;

   /**
    * @param processingSeverityCapabilities_p
    * @param timeOccurredCapabilities_p
    */
   public PrintOutOfStaplesPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p,
         PointInTimeCapability timeOccurredCapabilities_p)
   {
      // The base class receives both capabilities in severity-then-time order.
      super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
   }

}
