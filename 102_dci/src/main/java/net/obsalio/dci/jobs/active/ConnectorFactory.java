/*
 * Service contract for making connectors. It reports backstop parameters and creation
 * capabilities, checks a parameter set with validate, derives ConnectorCharacteristics from
 * parameters, and builds a ManagedConnector from observation info, parameters and an
 * ActiveNodeContext. Every method that takes parameters can throw CommonFailureEx.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.ObservationInfo;
import net.obsalio.dci.jobs.parameters.ConnectorCapabilitiesTSet;
import net.obsalio.dci.jobs.parameters.ConnectorParameterValues;
import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesTSet;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.support.ServiceInterface;

@ServiceInterface
public interface ConnectorFactory extends LifecycleObject
{
   ConnectorParameterValuesTSet backstopParameters();

   ConnectorCapabilitiesTSet creationCapabilities();

   /**
    * The context supplies the node ID and containing job of the new connector.
    */
   ManagedConnector createConnector(ObservationInfo observationInfo_p, ConnectorParameterValues parameters_p,
         ActiveNodeContext activeNodeContext_p) throws CommonFailureEx;

   /**
    * @return <tt>parameters</tt> if valid.
    * @param parameters_p
    *           the parameters to validate.
    */
   ConnectorParameterValues validate(ConnectorParameterValues parameters_p) throws CommonFailureEx;

   ConnectorCharacteristics determineConnectorCharacteristics(ConnectorParameterValues parameters_p) throws CommonFailureEx;
}
