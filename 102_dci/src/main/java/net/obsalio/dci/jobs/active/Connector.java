package net.obsalio.dci.jobs.active;

import net.obsalio.dci.jobs.state.ConnectorState;

/**
 * Represents the endpoints of a connection in JobletTree-Level.
 */
public interface Connector extends ActiveNode
{
   /**
    * The current state of this connector; state changes are reported through
    * ConnectorStateChangeEv.
    */
   ConnectorState connectorState();
}
