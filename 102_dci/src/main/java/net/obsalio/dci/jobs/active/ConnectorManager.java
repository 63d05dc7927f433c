/*
 * A NodeManager for connectors that exposes its state, whether its input and outputs are open, and
 * its history entry.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.jobs.history.ConnectorNodeHistoryEntry;
import net.obsalio.dci.jobs.state.ConnectorManagerState;

public interface ConnectorManager extends NodeManager
{
   ConnectorManagerState connectorManagerState();
   boolean inputOpen();
   boolean outputsOpen();
   
   ConnectorNodeHistoryEntry connectorHistoryEntry();
}
