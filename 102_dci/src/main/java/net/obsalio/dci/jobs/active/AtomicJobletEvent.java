package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * Superclass for all the events emitted by atomic {@link Joblet}:s.
 */
public abstract class AtomicJobletEvent extends Event
{
   private static final long serialVersionUID = -504597537718417908L;

   /**
    * The constructor is package-private, so only this package can add atomic joblet event types.
    */
   AtomicJobletEvent(Observable source_p)
   {
      super(source_p);
   }
}
