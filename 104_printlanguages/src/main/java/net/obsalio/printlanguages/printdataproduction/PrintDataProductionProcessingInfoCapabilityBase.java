/*
 * Abstract base for processing-info capability descriptions; it passes severity and
 * time-of-occurrence capabilities to the joblet capability base, and its package-private
 * constructor keeps subclasses inside this package, such as the authentication-failure capability.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfoCapabilityBase;
import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

public abstract class PrintDataProductionProcessingInfoCapabilityBase extends JobletProcessingInfoCapabilityBase {
   // sealed
   /*pkg*/ PrintDataProductionProcessingInfoCapabilityBase(
         final ProcessingSeverityCapability processingSeverityCapabilities,
         final PointInTimeCapability        timeOccurredCapabilities) {
      super(processingSeverityCapabilities, timeOccurredCapabilities);
   }
   
   private static final long serialVersionUID = -8109451053779796299L;
}
