/*
 * Event that carries the new ConnectorManagerState of its source.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Observable;
import net.obsalio.dci.jobs.state.ConnectorManagerState;

public final class ConnectorManagerStateChangeEv extends ConnectorManagerEvent
{
   private static final long serialVersionUID = 6754557176730020749L;
   public final ConnectorManagerState newState;
   public ConnectorManagerStateChangeEv(Observable source_p, ConnectorManagerState newState_p)
   {
      super(source_p);
      // A null state is rejected only when assertions are enabled.
      assert (newState_p != null) : "newState is not optional";
      newState = newState_p;
   }
}
