/*
 * Abstract base for connector manager events. Only classes in this package can subclass it.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class ConnectorManagerEvent extends Event
{
   private static final long serialVersionUID = -1426533724726763929L;

   ConnectorManagerEvent(Observable source_p)
   {
      super(source_p);
   }
}
