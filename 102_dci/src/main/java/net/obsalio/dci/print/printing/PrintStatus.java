/*
 * Abstract base for print status objects; its package-private constructor passes source, severity,
 * external-intervention flag and occurrence time unchanged to ObjectStatus, so only classes in
 * this package can subclass it.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/** Base class for Statuses raised by Joblettes implementing this 
 * interface
 */
public abstract class PrintStatus extends ObjectStatus
{
  PrintStatus(StatusedInterface source_p, StatusSeverity statusSeverity_p,
      boolean externalInterventionRequired_p, PointInTime timeOccurred_p)
  {
    super(source_p, statusSeverity_p, externalInterventionRequired_p, 
        timeOccurred_p);
  }

  private static final long serialVersionUID = 599929469988337097L;
}
