/*
 * Receives site-manager installation reports over REST and schedules an installation task for each
 * one. The POST handler maps the query parameters and serializes them inside a
 * SiteManagerInstallationTaskProperties. It then sets a context that resolves the managed domain
 * by ID on demand and passes the bytes to the task scheduler. It reads no file and returns null on
 * success. A GET on the same path returns a fixed greeting, and all four services come through
 * setters.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller.rest;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskSchedulerService;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskProperties;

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

@Path("/siteManager")
public class SiteManagerInstallationService {

    private IInstallationTaskSchedulerService installationTaskSchedulerService;
    private LogService logService;
    private IXoaContextHolderSpiService xoaContextHolderSpiService;
    private IListingManagerService listingManagerService;

    public void setXoaContextHolderSpiService(IXoaContextHolderSpiService xoaContextHolderSpiService) {
        this.xoaContextHolderSpiService = xoaContextHolderSpiService;
    }

    public void setListingManagerService(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    public void setInstallationTaskSchedulerService(IInstallationTaskSchedulerService installationTaskSchedulerService) {
        this.installationTaskSchedulerService = installationTaskSchedulerService;
    }

    public void setLogService(LogService logService) {
        this.logService = logService;
    }

    @GET
    @Produces("application/json")
    public String getHelloWorld() {
        return "Hello World";
    }

    @POST
    @Produces("application/octet-stream")
    public InputStream getApplicationFile(@QueryParam("USER_ID") String userId, @QueryParam("FILE_NAME") String fileName,
                    @QueryParam("IP_CLIENT") String ipAddr, @QueryParam("TIME") String time,
                    @QueryParam("MANAGEDDOMAIN_ID") String managedDomainId,
                    @QueryParam("installationStatus") String installationStatus,
                    @QueryParam("installationRemarks") String installationRemarks) {

        InputStream inputStream = null;

        try {
            // Status and remarks come from the installationStatus and installationRemarks
            // parameters and are stored under INSTALLATION_STATUS and INSTALLATION_REMARKS. The
            // other endpoints read SUCCESS and INFO instead.
            Map<String, String> params = new HashMap<String, String>();
            params.put("FILE_NAME", fileName);
            params.put("USER_ID", userId);
            params.put("IP_CLIENT", ipAddr);
            params.put("TIME", time);
            params.put("INSTALLATION_STATUS", installationStatus);
            params.put("INSTALLATION_REMARKS", installationRemarks);

            SiteManagerInstallationTaskProperties taskProps = new SiteManagerInstallationTaskProperties();
            // Parsed before serialization and before the context is set. A missing or non-numeric
            // ID, e.g. "abc", therefore fails with no side effects and is wrapped by the catch
            // below.
            final long managedDomainIdTemp = Long.valueOf(managedDomainId);
            taskProps.setParameter(params);

            byte[] parameters = serializeProperties(taskProps);
            // getManagedDomain looks the domain up again on each call with the captured ID. The
            // context is in place before createInstallationTask runs.
            xoaContextHolderSpiService.setContext(new IXoaContext() {

                @Override
                public IManagedDomain getManagedDomain() {
                    return getManagedDomainById(managedDomainIdTemp);
                }
            });

            // parameters may be null here if serialization failed, because serializeProperties
            // logs the IOException instead of throwing it.
            installationTaskSchedulerService.createInstallationTask(parameters);

        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR,
                            SiteManagerInstallationService.class.getSimpleName()
                                            + ".getApplicationFile() - Exception : " + e.getMessage());
            throw new WebApplicationException(e);
        }

        return inputStream;

    }

    /**
     * Fetches the managed-domain listing service with a 60000 timeout, filters on ResourceId and
     * returns the first match. The result is null when nothing matches or the thread is
     * interrupted while waiting.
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
     * Unlike the copies in the other endpoints, this one logs an IOException before returning
     * null. Null input also gives null. The bytes are taken before the finally block closes the
     * stream.
     */
    private byte[] serializeProperties(
                    SiteManagerInstallationTaskProperties applicationInstallationTaskProperties) {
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
            logService.log(LogService.LOG_ERROR,
                            SiteManagerInstallationService.class.getSimpleName()
                                            + ".serializeProperties() - IOException : " + e.getMessage());
        } finally {
            if (oos != null) {
                IOUtils.closeQuietly(oos);
            }
        }

        return taskProps;
    }
}
