package net.obsalio.solutionplatform.provider;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;

/**
 * Builds the proxy directly, without declaring ServiceReferenceNotFoundException as
 * IRemoteOsgiServiceProvider does.
 */
public interface IRemoteOsgiServiceProxyFactory {

    /**
     * Function to create proxy instance for remote OSGi service.
     * Through the proxy, service can be accessed as if it is in local process.
     *
     * @param serviceClass
     *            The service it is trying to retrieve via proxy.
     */
    public <T> T newServiceProxy(Instance targetInstance, Class<T> serviceClass, String portalRegistrationId, Integer timeout);

}
