/*
 * Holds the abstract base for connector events. Its package-private constructor confines
 * subclasses such as ConnectorStateChangeEv to this package.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * Base class for {@link Connector} events.
 */
public abstract class ConnectorEvent extends Event
{
   private static final long serialVersionUID = -2239368979550697261L;

   ConnectorEvent(Observable source_p)
   {
      super(source_p);
   }
}
