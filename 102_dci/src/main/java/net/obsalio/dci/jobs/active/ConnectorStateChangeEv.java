package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Observable;
import net.obsalio.dci.jobs.state.ConnectorState;

/**
 * Event thrown by {@link Connector}s to notify about internal
 * state changes.
 */
public final class ConnectorStateChangeEv extends ConnectorEvent
{
   private static final long serialVersionUID = 3399411110341438174L;
   public final ConnectorState newState;
   /**
    * Carries the state after the change; a null state is only rejected when assertions are
    * enabled.
    */
   public ConnectorStateChangeEv(Observable source_p, ConnectorState newState_p)
   {
      super(source_p);
      assert (newState_p != null) : "newState is not optional";
      newState = newState_p;
   }
}
