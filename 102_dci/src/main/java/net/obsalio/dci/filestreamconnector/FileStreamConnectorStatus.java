/*
 * Abstract status record for file-stream connectors. It holds the source, the severity, whether
 * outside intervention is needed, and the time it occurred, all handed to ObjectStatus.
 */
package net.obsalio.dci.filestreamconnector;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public abstract class FileStreamConnectorStatus extends ObjectStatus
{
   private static final long serialVersionUID = 7855038392995015014L;

   /**
    * Package-private, so concrete statuses must be declared in this package.
    */
   FileStreamConnectorStatus(StatusedInterface source_p, StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p,
         PointInTime timeOccurred_p)
   {
      super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
   }
}
