/*
 * Extends ConnectorFactory with a variant that returns ConnectorCharacteristics_01, which adds
 * stream constraints to the order info.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValues;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.support.ServiceInterface;

@ServiceInterface
public interface ConnectorFactory_01 extends ConnectorFactory
{
   ConnectorCharacteristics_01 determineConnectorCharacteristics_01(ConnectorParameterValues parameters_p) throws CommonFailureEx;
}
