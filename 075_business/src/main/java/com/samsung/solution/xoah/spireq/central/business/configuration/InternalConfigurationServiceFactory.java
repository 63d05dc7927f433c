package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solutions.xoah.spireq.central.localapi.configuration.InternalSystemConfiguration;

import java.util.Map;

import net.obsalio.configuration.SystemConfiguration;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;

/**
 * InternalConfigurationServiceFactory
 *
 * Provides SystemConfigurationImpl instances as a service.
 */
public class InternalConfigurationServiceFactory implements InternalSystemConfiguration, ServiceFactory, SystemConfiguration {

    private final ConfigDataHandler dataHandler;
    private final LogService logService;
    private final BundleContext bundleContext;

    /**
     *
     * constructor
     *
     * @param logService_p
     *            instance to print logs on console or files
     * @param _dataHandler_p
     *            instance to handle data
     * @param bundleContext_p
     *            context of this bundle
     */
    public InternalConfigurationServiceFactory(final LogService logService_p, final ConfigDataHandler _dataHandler_p, final BundleContext bundleContext_p) {
        this.logService = logService_p;
        this.dataHandler = _dataHandler_p;
        this.bundleContext = bundleContext_p;
    }

    /**
     *
     * @param bundle
     * @param registration
     * @return SystemConfigurationImpl
     */
    @Override
    public Object getService(final Bundle bundle, final ServiceRegistration registration) {

        // Each bundle gets a view tagged with its own symbolic name as the caller.
        return new SystemConfigurationImpl(bundle.getSymbolicName(), this.dataHandler);
    }

    /**
     * This method is called by internal module to get instance.
     *
     * @return InternalSystemConfiguration
     */
    public InternalSystemConfiguration getInternalConfig() {
        // The caller is this bundle itself and not the requesting bundle.
        return new SystemConfigurationImpl(this.bundleContext.getBundle().getSymbolicName(),
                this.dataHandler);
    }

    /**
     * Nothing to release.
     *
     * @param bundle
     * @param registration
     * @param service
     */
    @Override
    public void ungetService(final Bundle bundle, final ServiceRegistration registration, final Object service) {
    }

    /**
     * Logs that the factory is initialized.
     */
    public void initialized() {

        this.logService.log(LogService.LOG_DEBUG, "InternalConfigurationServiceFactory(initialized)");
    }

    /**
     * @param key
     *            unused
     * @return null
     */
    @Override
    public String get(final String key) {
        // dummy code
        return null;
    }

    /**
     * @return null
     */
    @Override
    public Map<String, String> getAll() {
        // dummy code
        return null;
    }

    /**
     * @param key
     *            unused
     * @param value
     *            unused
     * @return always false
     */
    @Override
    public boolean put(final String key, final String value) {
        // dummy code
        return false;

    }

}
