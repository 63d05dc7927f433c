/*
 * Abstract base for queue events such as QueueJobCreatedEv; subclasses must live in this package.
 */
package net.obsalio.dci.queue;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class QueueEvent extends Event
{
  QueueEvent(Observable source_p)
  {
    super(source_p);
  }

  private static final long serialVersionUID = -2904830404131633699L;

}
