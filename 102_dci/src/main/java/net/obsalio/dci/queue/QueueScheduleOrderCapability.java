/*
 * Capability for QUEUE_SCHEDULE_ORDER_PARAM listing which QueueScheduleOrder values are allowed,
 * copied into an XOASet when constructed.
 */
package net.obsalio.dci.queue;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class QueueScheduleOrderCapability extends StructuredDataType
{
  /** The allowed Values 
   */
  public final XOASet<QueueScheduleOrder> allowedValues;
  
  public QueueScheduleOrderCapability(
      Collection<QueueScheduleOrder> allowedValues_p)
  {
    // Checked only with assertions enabled; an empty collection still passes, since it is not
    // null.
    assert allowedValues_p != null : "allowedValues is not optional";
    this.allowedValues = new XOASet<QueueScheduleOrder>(allowedValues_p, 0, 
                                                                  Integer.MAX_VALUE);
  }
  
  private static final long serialVersionUID = -7750851417956242801L;  
}
