/*
 * Narrows ConnectorFactory to side-stream connectors as a service interface and adds no members.
 */
package net.obsalio.dci.sidestreamconnector;

import net.obsalio.dci.jobs.active.ConnectorFactory;
import net.obsalio.types.support.ServiceInterface;

@ServiceInterface
public interface SideStreamConnectorFactory
extends ConnectorFactory
{

}
