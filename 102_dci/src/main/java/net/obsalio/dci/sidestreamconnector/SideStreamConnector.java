/*
 * Declares side-stream connectors as plain Connectors that add no methods of their own.
 */
package net.obsalio.dci.sidestreamconnector;

import net.obsalio.dci.jobs.active.Connector;

public interface SideStreamConnector extends Connector {

}
