/*
 * Abstract base for Queue Scheduler status changes; its package-private constructor forwards
 * source, severity, external-intervention flag and occurrence time unchanged to ObjectStatus,
 * limiting subclasses to this package.
 */
package net.obsalio.dci.queue;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/** Common base class for all status changes of Queue Scheduler 
 */
public abstract class QueueStatus extends ObjectStatus
{
  QueueStatus(StatusedInterface source_p, StatusSeverity statusSeverity_p,
      boolean externalInterventionRequired_p, PointInTime timeOccurred_p)
  {
    super(source_p, statusSeverity_p, externalInterventionRequired_p, 
        timeOccurred_p);
  }
  
  private static final long serialVersionUID = -4867201767287741766L;
}
