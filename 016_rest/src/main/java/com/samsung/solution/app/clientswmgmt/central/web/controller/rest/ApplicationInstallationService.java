/*
 * Receives installation reports from a client agent over REST and turns each one into a scheduled
 * installation task. The POST handler puts the query parameters into a string map and serializes
 * it inside an ApplicationInstallationTaskProperties with Java serialization. It then sets a
 * per-request context whose managed domain is looked up by ID through the listing service, and
 * hands the bytes to the task scheduler. Each injected service is stored by a setter and used
 * without null checks, so the ones the handler uses must be set before requests arrive. A GET on
 * the same path answers a fixed string.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller.rest;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IApplicationInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskSchedulerService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;

import net.obsalio.context.IXoaContext;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.spi.context.IXoaContextHolderSpiService;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

@Path("/pcAgent")
public class ApplicationInstallationService {

    private IInstallationTaskSchedulerService       installationTaskSchedulerService;
    private IFileManager                                   applicationFileManager;
    private IApplicationInstaller                        applicationInstaller;
    private IXoaContextHolderSpiService      xoaContextHolderSpiService;
    private IListingManagerService                  listingManagerService;
    private LogService                                     logService;

    public void setXoaContextHolderSpiService(IXoaContextHolderSpiService xoaContextHolderSpiService) {
        this.xoaContextHolderSpiService = xoaContextHolderSpiService;
    }

    public void setListingManagerService(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    public void setInstallationTaskSchedulerService(
        IInstallationTaskSchedulerService installationTaskSchedulerService) {
        this.installationTaskSchedulerService = installationTaskSchedulerService;
    }

    public void setApplicationFileManager(IFileManager applicationFileManager) {
        this.applicationFileManager = applicationFileManager;
    }

    public void setApplicationInstaller(IApplicationInstaller applicationInstaller) {
        this.applicationInstaller = applicationInstaller;
    }

    public void setLogService(LogService logService) {
        this.logService = logService;
    }

    /**
     * Returns the same string on every call and touches no service.
     */
    @GET
    public String get() {
        return "Yes";
    }

    /**
     * No file is read here: inputStream is never reassigned, so a successful call returns null and
     * the response has no body. A failure in ID parsing, context setup or scheduling is logged and
     * rethrown as a WebApplicationException.
     */
    @POST
    @Produces("application/octet-stream")
    public InputStream getApplicationFile(@QueryParam("USER_ID") String userId, @QueryParam("FILE_NAME") String fileName,
        @QueryParam("IP_CLIENT") String ipAddr, @QueryParam("TIME") String time,
        @QueryParam("MANAGEDDOMAIN_ID") String managedDomainId, @QueryParam("SUCCESS") String installStatus, @QueryParam("INFO") String installInfo) {

        InputStream inputStream = null;
        final long managedDomainIdTemp;

        try {

            // The SUCCESS query parameter is stored under the key STATUS. Absent parameters go in
            // as null values, which HashMap accepts.
            Map<String, String> params = new HashMap<String, String>();
            params.put("FILE_NAME", fileName);
            params.put("USER_ID", userId);
            params.put("IP_CLIENT", ipAddr);
            params.put("TIME", time);
            params.put("STATUS", installStatus);
            params.put("INFO", installInfo);

            ApplicationInstallationTaskProperties taskProps = new ApplicationInstallationTaskProperties();
            taskProps.setParameter(params);
            // serializeProperties swallows IOException and returns null, so parameters can be null
            // when it reaches the scheduler.
            byte[] parameters = serializeProperties(taskProps);
            // Throws NumberFormatException when MANAGEDDOMAIN_ID is missing or not a number, e.g.
            // "12a". The catch below wraps it before any context is set. The variable is final so
            // the anonymous context can capture it.
            managedDomainIdTemp = Long.valueOf(managedDomainId);

            // The context does not hold the domain itself. Each getManagedDomain call repeats the
            // listing lookup with the captured ID and may return null if nothing matches. The
            // context is set before createInstallationTask is called.
            xoaContextHolderSpiService.setContext(new IXoaContext() {

                @Override
                public IManagedDomain getManagedDomain() {

                    return getManagedDomainById(managedDomainIdTemp);
                }
            });

            installationTaskSchedulerService.createInstallationTask(parameters);

        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR,
                ApplicationInstallationService.class.getSimpleName() + ".getApplicationFile() - Exception : "
                    + e.getMessage());
            throw new WebApplicationException(e);
        }

        return inputStream;

    }

    /**
     * Asks the listing manager for the managed-domain listing service, passing a 60000 timeout. It
     * then filters by ResourceId equal to the given ID and returns the first match. The result is
     * null when the list is null or empty, or when the wait is interrupted, since the interrupt is
     * caught and dropped.
     */
    private IManagedDomain getManagedDomainById(long managedDomainId) {

        IManagedDomain managedDomain = null;

        try {
            IListingService<IManagedDomain> listingService = listingManagerService.getService(
                IManagedDomain.class.getName(), 60000);

            List<IManagedDomain> managedDomains = listingService.getListingByProperty(
                IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), managedDomainId);

            if (managedDomains != null && managedDomains.size() > 0) {
                managedDomain = managedDomains.get(0);
            }

        } catch (InterruptedException e) {
            // Do nothing
        }

        return managedDomain;
    }

    /**
     * Writes the object into an in-memory buffer and takes its bytes only after writeObject
     * completes. Null input or an IOException yields null. The object stream is closed quietly
     * whenever it was opened.
     */
    private byte[] serializeProperties(
        ApplicationInstallationTaskProperties applicationInstallationTaskProperties) {
        byte[] taskProps = null;
        ObjectOutputStream oos = null;

        try {
            if (applicationInstallationTaskProperties != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(outputStream);
                oos.writeObject(applicationInstallationTaskProperties);
                taskProps = outputStream.toByteArray();
            }
        } catch (IOException e) {
            // do nothing
        } finally {
            if (oos != null) {
                IOUtils.closeQuietly(oos);
            }
        }

        return taskProps;
    }
}
