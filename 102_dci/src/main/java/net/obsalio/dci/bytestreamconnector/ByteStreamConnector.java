/*
 * Marker interface narrowing Connector to byte-stream connectors, with no methods of its own.
 */
package net.obsalio.dci.bytestreamconnector;

import net.obsalio.dci.jobs.active.Connector;

public interface ByteStreamConnector extends Connector {
}
