package net.obsalio.audit.logging;

import java.util.Collection;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.support.ServiceInterface;

/**
 * The platform provides exactly one implementation; applications only consume it.
 */
@ServiceInterface(cardinality = ServiceInterface.Cardinality.ONE, platformProvidedOnly = true)
public interface LogConfigurationManager {

    /**
     * Get the log settings.
     * 
     * @return The log configurations.
     */
    public LogConfigurationTSet getLogConfigurations() throws CommonFailureEx;

    /**
     * Set the log settings.
     * 
     * @throws CommonFailureEx
     * @param logConfigurations varargs of LogConfiguration instances.
     */
    public void setLogConfigurations(LogConfiguration... logConfigurations) throws CommonFailureEx;

    /**
     * Set the log settings.
     * 
     * @throws CommonFailureEx
     * @param iLogConfigurations a Collection of LogConfiguration instances
     */
    public void setLogConfigurations(Collection<LogConfiguration> iLogConfigurations) throws CommonFailureEx;
}
