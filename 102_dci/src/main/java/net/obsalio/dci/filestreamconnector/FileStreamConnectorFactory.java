/*
 * Marks a connector factory type for file-stream connectors as a service interface, adding no
 * methods.
 */
package net.obsalio.dci.filestreamconnector;

import net.obsalio.dci.jobs.active.ConnectorFactory;
import net.obsalio.types.support.ServiceInterface;

@ServiceInterface
public interface FileStreamConnectorFactory extends ConnectorFactory
{
}
