/*
 * Abstract base for produce-print-data statuses; it forwards source, severity, whether external
 * intervention is required, and time of occurrence to ObjectStatus unchanged, and its
 * package-private constructor confines subclasses to this package.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public abstract class ProducePrintDataStatus extends ObjectStatus {
   // sealed
   /*pkg*/ ProducePrintDataStatus(
         final StatusedInterface source,
         final StatusSeverity    statusSeverity,
         final boolean           externalInterventionRequired,
         final PointInTime       timeOccurred) {
      super(source, statusSeverity, externalInterventionRequired, timeOccurred);
   }
   
   private static final long serialVersionUID = 3240610230628125414L;
}
