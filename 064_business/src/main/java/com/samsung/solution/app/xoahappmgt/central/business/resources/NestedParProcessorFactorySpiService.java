/*
 * Supplies a resource processor factory that builds a new NestedParProcessor for each resource,
 * passing it the application and the resource stream along with the one handler given at
 * construction. The identifier methods return fixed strings: this class name as the id, a constant
 * algorithm name, and the factory interface name as the service class.
 */
package com.samsung.solution.app.xoahappmgt.central.business.resources;

import com.samsung.solution.app.xoahappmgt.central.business.startup.INestedParHandler;

import java.io.InputStream;

import net.obsalio.app.application.Application;
import net.obsalio.spi.app.resourceprocessor.IResourceProcessor;
import net.obsalio.spi.app.resourceprocessor.IResourceProcessorFactorySpiService;

public class NestedParProcessorFactorySpiService implements IResourceProcessorFactorySpiService
{
    private INestedParHandler siteManagerParFileHandler;
    private static final String SPI_SERVICE_ALGORITHM = "NestedParProcessorFactoryService";

    public NestedParProcessorFactorySpiService(INestedParHandler siteManagerParFileHandler)
    {
        this.siteManagerParFileHandler = siteManagerParFileHandler;
    }

    @Override
    public String getId()
    {
        return NestedParProcessorFactorySpiService.class.getName();
    }

    @Override
    public String getProviderId()
    {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm()
    {
        return SPI_SERVICE_ALGORITHM;
    }

    @Override
    public String getServiceClassName()
    {
        // Names the interface being provided rather than this implementation, unlike getId.
        return IResourceProcessorFactorySpiService.class.getName();
    }

    @Override
    public IResourceProcessor instance(Application application, String resourceName, InputStream inputStream)
    {
        // Each call yields a fresh processor, so per-resource streams are never shared, while the
        // handler instance is shared across all of them.
        return new NestedParProcessor(application, inputStream, siteManagerParFileHandler);
    }
}
