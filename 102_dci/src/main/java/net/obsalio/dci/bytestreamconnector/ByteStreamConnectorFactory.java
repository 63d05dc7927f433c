/*
 * Marker service interface specializing ConnectorFactory for byte-stream connectors, with no added
 * methods.
 */
package net.obsalio.dci.bytestreamconnector;

import net.obsalio.dci.jobs.active.ConnectorFactory;
import net.obsalio.types.support.ServiceInterface;

@ServiceInterface
public interface ByteStreamConnectorFactory extends ConnectorFactory {
}
