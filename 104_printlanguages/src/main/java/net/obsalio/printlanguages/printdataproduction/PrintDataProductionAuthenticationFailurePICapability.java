/*
 * Capability counterpart of the authentication-failure processing info: it forwards the severity
 * and time-of-occurrence capabilities to the capability base and adds nothing, so the type itself
 * identifies which info kind is described.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

public final class PrintDataProductionAuthenticationFailurePICapability extends PrintDataProductionProcessingInfoCapabilityBase {
   
   public PrintDataProductionAuthenticationFailurePICapability(
         final ProcessingSeverityCapability processingSeverityCapabilities,
         final PointInTimeCapability        timeOccurredCapabilities) {
      super(processingSeverityCapabilities, timeOccurredCapabilities);
   }
   
   private static final long serialVersionUID = -8446227098162980115L;
}
