/*
 * Service that stores and reads debug configurations, either as a whole collection or one at a
 * time by symbolic name; writes may throw LogException.
 */
package net.obsalio.ext.log;

import java.util.Collection;

import net.obsalio.ext.types.IServiceType;

public interface IDebugLogConfigurationService extends IServiceType
{
    public void setDebugLogConfiguration(Collection<DebugConfiguration> configurations) throws LogException;

    public void setDebugLogConfiguration(DebugConfiguration configuration) throws LogException;

    public Collection<DebugConfiguration> getDebugLogConfiguration();

    public DebugConfiguration getDebugLogConfiguration(String symbolicName);
}
