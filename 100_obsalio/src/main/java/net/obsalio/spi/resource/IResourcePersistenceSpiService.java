package net.obsalio.spi.resource;

import java.util.Map;

import net.obsalio.ext.types.IServiceType;

/**
 * Resource persistence service interface to be implemented by the service provider.
 *
 */
public interface IResourcePersistenceSpiService<R> extends IServiceType {

    /**
     * Class name under which this persistence service is registered and unregistered.
     */
    public String getResourceClassName();

    /**
     * Persists the resource with the given properties, failing with ResourceException.
     */
    public void persist(R resource_p, Map<String, Object> properties_p) throws ResourceException;

}
