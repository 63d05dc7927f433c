/*
 * Processing info for an authentication failure; it adds no fields and passes severity and time of
 * occurrence straight to the shared processing-info base.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

public final class PrintDataProductionAuthenticationFailurePI extends PrintDataProductionProcessingInfo {
   
   public PrintDataProductionAuthenticationFailurePI(
         final ProcessingSeverity processingSeverity,
         final PointInTime        timeOccurred) {
      super(processingSeverity, timeOccurred);
   }
   
   private static final long serialVersionUID = 415250587925189140L;
}
