package com.samsung.solution.xoah.platform.ipc.joblet.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.XOAAppException.EXOAAppExceptionCode;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.solutionplatform.ipc.xml.ResourceProcessorXml;
import net.obsalio.spi.app.resourceprocessor.IResourceProcessor;
import net.obsalio.spi.app.resourceprocessor.IResourceProcessorFactorySpiService;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Class for managing the resource processing of the XOA Apps Manager (XAM).
 */
public class JobletResourceProcessor implements Joblet {

    /** Application related to this joblet */
    private IApplication application;
    /** the file path of a resource */
    private String resourcePath;
    /** the information about a resource */
    private ResourceProcessorXml resourceProcessorXml;
    /** the resource processor to process the resource */
    private IResourceProcessor resourceProcessor;
    /** the resource as an input stream */
    private InputStream inputStream;

    /**
     * Constructor of joblet.
     * 
     * @param resourcePath_p Resource path.
     * @param application_p Application to which the resource belongs.
     * @param resourceProcessorXml_p ResourceProcessor xml element
     *            <code>ResourceProcessorXml</code>. This element contains the
     *            resource information, the provider and service IDs of the
     *            Resource Processor in charge, and the resource type
     */
    public JobletResourceProcessor(String resourcePath_p,
            IApplication application_p,
            ResourceProcessorXml resourceProcessorXml_p) {
        resourcePath = resourcePath_p;
        application = application_p;
        resourceProcessorXml = resourceProcessorXml_p;
        // The stream and processor are created at construction; if the file cannot be opened,
        // resourceProcessor stays null and execute fails.
        inputStream = getInputStream();
        if (inputStream != null) {
            resourceProcessor = getResourceProcessor(inputStream);
        }
    }

    /**
     * Gets processed resource.
     * 
     * @return Processed resource.
     */
    public <T> T getProcessedResource() {
        return null;
    }

    /**
     * Executes this joblet.
     * 
     * @throws XOAAppException When operation is not performed.
     */
    public void execute() throws XOAAppException {
        boolean retVal = false;

        // A missing processor makes retVal false, so execute throws MISSING_RESOURCE.
        if (resourceProcessor != null) {

            retVal = resourceProcessor.process(application.getState());

        }

        if (!retVal) {
            throw new XOAAppException(
                    "JobletResourceProcessor(execute): "
                            + " ResourceProcessor providerId: "
                            + resourceProcessorXml.getProviderId()
                            + " serviceId: "
                            + resourceProcessorXml.getServiceId()
                            + " failed for resource: "
                            + resourceProcessorXml.getResource(),
                    EXOAAppExceptionCode.MISSING_RESOURCE, null);
        }

    }

    /**
     * Commits this joblet.
     */
    public void commit() {
        if (resourceProcessor != null) {
            resourceProcessor.commit();
        }

        // The resource stream is closed on commit and on rollback.
        IOUtils.closeQuietly(inputStream);
    }

    /**
     * Rollback this joblet.
     * 
     * @throws XOAAppException When operation is not performed.
     */
    public void rollback() throws XOAAppException {
        boolean retVal = false;

        // A missing processor also makes rollback throw.
        if (resourceProcessor != null) {
            retVal = resourceProcessor.rollback();
        }

        IOUtils.closeQuietly(inputStream);

        if (!retVal) {
            throw new XOAAppException(
                    "JobletResourceProcessor(rollback): "
                            + " ResourceProcessor providerId: "
                            + resourceProcessorXml.getProviderId()
                            + " serviceId: "
                            + resourceProcessorXml.getServiceId()
                            + " failed for resource: "
                            + resourceProcessorXml.getResource(),
                    EXOAAppExceptionCode.MISSING_RESOURCE, null);
        }

    }

    /**
     * Gets input stream from resource file.
     * 
     * @return Input stream.
     */
    private InputStream getInputStream() {

        InputStream localInputStream = null;
        File resourceFile = new File(resourcePath);

        try {
            localInputStream = new FileInputStream(resourceFile);
        } catch (Exception e) { 
            e.printStackTrace();
            localInputStream = null;
        } 

        return localInputStream;
    }

    /**
     * Gets Resource processor.
     * 
     * @param inputStream_p Input stream information about resource processor.
     * @return Resource Processor.
     */
    private IResourceProcessor getResourceProcessor(InputStream inputStream_p) {

        IResourceProcessor localResourceProcessor = null;
        // Waits up to about 3000 retries of 100 ms, roughly five minutes, for the factory service
        // to be registered.
        IResourceProcessorFactorySpiService resourceProcessorFactoryService = getXoaService(
                3000, IResourceProcessorFactorySpiService.class
                        .getName(), resourceProcessorXml.getProviderId(),
                resourceProcessorXml.getServiceId());

        if (resourceProcessorFactoryService != null) {

            localResourceProcessor = resourceProcessorFactoryService.instance(
                    application, resourceProcessorXml.getResource(),
                    inputStream_p);
        }

        return localResourceProcessor;
    }

    /**
     * Gets service of XOA frame work.
     * 
     * @param maxRetryCount_p Number of retry.
     * @param serviceClassName_p Service class name.
     * @param providerId_p Provided ID.
     * @param serviceId_p Service ID.
     * @return XOA service interface.
     */
    private <T extends IServiceType> T getXoaService(int maxRetryCount_p,
            String serviceClassName_p, String providerId_p, String serviceId_p) {

        // Builds an LDAP filter, e.g. provider "p" and service "s" give
        // "(&(xoa.providerId=p)(xoa.serviceId=s))".
        String filter = new StringBuilder().append("(&(").append(
                "xoa.providerId").append("=").append(providerId_p)
                .append(")").append("(").append("xoa.serviceId").append(
                        "=").append(serviceId_p).append("))").toString();

        T xoaService = null;
        int retryCount = 0;
        boolean quit = false;

        while (!quit && (xoaService == null)) {

            ServiceReference[] serviceReferences = getServiceReferences(
                    IpcConstants.getBundleContext(), serviceClassName_p, filter);

            // Exactly one matching reference is required; zero or several matches count as not
            // found and are retried.
            if ((serviceReferences != null) && (serviceReferences.length == 1)) {
                xoaService = (T) IpcConstants.getBundleContext().getService(
                        serviceReferences[0]);
            }

            // The check runs after each lookup, so maxRetryCount_p + 1 lookups are made before
            // giving up, returning null.
            if (retryCount >= maxRetryCount_p) {
                quit = true;
            } else {
                try {
                    ++retryCount;
                    java.lang.Thread.sleep(100L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    quit = true;
                }
            }

        }

        return xoaService;
    }

    /**
     * Gets service reference.
     * 
     * @param bundleContext Bundle context.
     * @param serviceClassName_p Service class name.
     * @param filter_p Filter.
     * @return Service reference.
     */
    private static ServiceReference[] getServiceReferences(
            BundleContext bundleContext, String serviceClassName_p,
            String filter_p) {

        ServiceReference[] serviceReferences = null;

        try {
            // An invalid filter or other lookup error is printed and treated as no match.
            serviceReferences = bundleContext.getServiceReferences(
                    serviceClassName_p, filter_p);
        } catch (Exception e) { 
            e.printStackTrace();
        } 

        return serviceReferences;
    }

}
