/*
 * Abstract base for print data production processing info, forwarding severity and time of
 * occurrence to the joblet processing-info base; its package-private constructor limits subclasses
 * to this package.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfo;
import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/* Generic processing info for PrintDataProduction. */
public abstract class PrintDataProductionProcessingInfo extends JobletProcessingInfo {
   // sealed
   /*pkg*/ PrintDataProductionProcessingInfo(
         final ProcessingSeverity processingSeverity,
         final PointInTime        timeOccurred) {
      super(processingSeverity, timeOccurred);
   }
   
   private static final long serialVersionUID = 523489856593381695L;
}
