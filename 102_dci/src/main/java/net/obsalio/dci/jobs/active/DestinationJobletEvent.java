/*
 * Abstract base for destination joblet events. Only classes in this package can subclass it.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class DestinationJobletEvent extends Event
{
   private static final long serialVersionUID = -6978664231615096447L;

   DestinationJobletEvent(Observable source_p)
   {
      super(source_p);
   }
}
