package net.obsalio.solutionplatform.provider;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;

/**
 * Interface to interact with service provider to create proxy object for remote OSGi
 * service from local process.
 */
public interface IRemoteOsgiServiceProvider {

    /**
     * Function to create proxy instance for remote OSGi service.
     * Through the proxy, service can be accessed as if it is in local process.
     *
     * @param serviceClass The service it is trying to retrieve via proxy.
     */
    public <T> T getOsgiService(Instance targetInstance, Class<T> serviceClass, String portalRegistrationId, Integer timeout) throws ServiceReferenceNotFoundException;
}
