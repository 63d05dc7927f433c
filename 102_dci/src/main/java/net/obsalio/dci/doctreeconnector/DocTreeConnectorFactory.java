package net.obsalio.dci.doctreeconnector;

import net.obsalio.dci.jobs.active.ConnectorFactory;
import net.obsalio.types.support.ServiceInterface;

/**
 * The doctree connector service interface, service provider interface
 */
@ServiceInterface
public interface DocTreeConnectorFactory extends ConnectorFactory
{

}
