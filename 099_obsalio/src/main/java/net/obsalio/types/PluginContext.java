package net.obsalio.types;

import java.util.Map;

import org.osgi.framework.BundleContext;

/**
 * The object encapsulates the functionality for a plugin to access the XOAOS infrastructure.
 */
public interface PluginContext {
    /**
     * provide the {@link ComponentDef} object for the plugin of this context
     */
    ComponentDef getComponentDef();

    /**
     * Register an object as an instance of an address using the specified
     * service type
     * 
     * @param service
     *            The service provided to clients of XOAOS
     * @param serviceType
     *            The interface which implements the registered service
     */
    <T> void registerService(T service, Class<T> serviceType);
    
    /**
     * Register an object as an instance of an address using the specified
     * service type
     * 
     * @param service
     *            The service provided to clients of XOAOS
     * @param serviceType
     *            The interface which implements the registered service
     * @param serviceAttributes
     *            The attributes of the registered service
     */
    <T> void registerService(T service, Class<T> serviceType, Map<String, String> serviceAttributes);

    /**
     * Register an object as an instance of an address using the specified service description
     * 
     * @param service
     *            The service provided to clients of XOAOS
     * @param serviceDescription
     *            The description of the registered service
     */
    <T> void registerService(T service, ServiceDescription<T> serviceDescription);

    /**
     * Gets the services matching the specified service selector
     * 
     * @param serviceSelector
     *            The selector for the requested services
     * @return The usage of the matching services
     * 
     */
    <T> ServiceUsage<T> getServiceUsage(ServiceSelector<T> serviceSelector);

    /**
     * Gets the services matching the specified service selector, restricting the time the caller may wait for them
     * 
     * @param serviceSelector
     *            The selector for the requested services
     * @param millis
     *            The maximum time in milliseconds to wait for the services to become available
     * @return The usage of the matching services
     */
    <T> ServiceUsage<T> waitForServiceUsage(ServiceSelector<T> serviceSelector, long millis);

    /**
     * Unregister a service previously registered using registerService
     * 
     * @param service
     *            The service, previously registered, to remove
     */
    void unregisterService(Object service);

    /**
     * Completely destroys the PluginContext and deregisters all resources
     */
    void destroyPluginContext();

    /**
     * returns the Bundle Context of this PluginContext
     */
    BundleContext getBundleContext();

}
