/*
 * Serves device-driver requests from clients on one POST endpoint whose job depends on the query
 * parameters. When a driver ID comes with both SUCCESS and INFO, the call is an installation
 * report: the parameters are serialized inside a DriverInstallationTaskProperties, a context that
 * resolves the managed domain by ID is set, and a task is scheduled. When a driver ID comes
 * without both of those, the driver's file record is fetched and the installer builds a package
 * stream that becomes the response body. Services are stored through setters and used without null
 * checks.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller.rest;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IInstallationParams;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskSchedulerService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

@Path("/deviceDriver")
public class DriverInstallationService {

    private IInstallationTaskSchedulerService  installationTaskSchedulerService;
    private IFileManager                                    driverFileManager;
    private IDriverInstaller                               driverInstaller;
    private IXoaContextHolderSpiService xoaContextHolderSpiService;
    private IListingManagerService                  listingManagerService;
    private LogService                                      logService;

    public void setInstallationTaskSchedulerService(
        IInstallationTaskSchedulerService installationTaskSchedulerService) {
        this.installationTaskSchedulerService = installationTaskSchedulerService;
    }

    public void setDriverFileManager(IFileManager driverFileManager) {
        this.driverFileManager = driverFileManager;
    }

    public void setDriverInstaller(IDriverInstaller driverInstaller) {
        this.driverInstaller = driverInstaller;
    }

    public void setLogService(LogService logService) {
        this.logService = logService;
    }
    
    public void setListingManagerService(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    public void setXoaContextHolderSpiService(IXoaContextHolderSpiService xoaContextHolderSpiService) {
        this.xoaContextHolderSpiService = xoaContextHolderSpiService;
    }

    /**
     * Returns null when driverFileId is null or empty, and also after a report has been scheduled.
     * Only the package path yields a stream, and a null stream from retreiveDriverFile is passed
     * back unchanged.
     */
    @POST
    @Produces("application/octet-stream")
    public InputStream getDriverFile(@QueryParam("driverFileId") String driverFileId,
        @QueryParam("MANAGEDDOMAIN_ID") String managedDomainId,
        @QueryParam("SUCCESS") String installStatus, @QueryParam("INFO") String installInfo,
        @QueryParam("TIME") String time, @QueryParam("IP_CLIENT") String ipAddress,
        @QueryParam("USER_ID") String userId, @QueryParam("deviceId") String deviceId,
        @QueryParam("OS_BIT_TYPE") String osBitType) {

        InputStream inputStream = null;

        DriverInstallationTaskProperties taskProps = new DriverInstallationTaskProperties();
        Map<String, String> params = new HashMap<String, String>();
        // IDs are parsed and printed again, so "007" is stored as "7". This runs before the try
        // block, so a non-numeric driverFileId or deviceId escapes as a raw NumberFormatException
        // instead of being logged and wrapped.
        params.put("DRIVER_ID",
            driverFileId == null ? null : (Long.valueOf(driverFileId)).toString());
        params.put("IP_CLIENT", ipAddress);
        params.put("DEVICE_ID",
            deviceId == null ? null : (Long.valueOf(deviceId)).toString());
        // Key names differ from the application endpoint: SUCCESS is stored as INSTALL_STATUS,
        // TIME as INSTALL_TIME and INFO as INSTALL_INFO.
        params.put("INSTALL_STATUS", installStatus);
        params.put("USER_ID", userId);
        params.put("INSTALL_TIME", time);
        params.put("INSTALL_INFO", installInfo);
        taskProps.setParameter(params);
        // Built before the branch is chosen, but only the report branch passes the bytes on. A
        // serialization failure gives null rather than an exception.
        byte[] parameters = serializeProperties(taskProps);
        try {
            if (driverFileId != null && driverFileId.length() != 0) {
                long driverId = Long.parseLong(driverFileId);
                // Both SUCCESS and INFO must be present for the call to count as a report. If
                // either is null the request takes the download path, e.g. SUCCESS=true with no
                // INFO returns a package.
                if(installStatus != null && installInfo != null) {
                    try {
                        // A missing or non-numeric domain ID throws NumberFormatException here.
                        // The inner catch does not match it, so the outer catch handles it.
                        final long managedDomainIdTemp = Long.valueOf(managedDomainId);
                        //Registering
                        xoaContextHolderSpiService.setContext(new IXoaContext() {

                            @Override
                            public IManagedDomain getManagedDomain() {
                                return getManagedDomainById(managedDomainIdTemp);
                            }
                        });

                        installationTaskSchedulerService.createInstallationTask(parameters);
                    } catch (InstallationManagerException e) {
                        logService.log(LogService.LOG_ERROR,
                            DriverInstallationService.class.getSimpleName()
                                + ".getDriverFile() - Exception : " + e.getMessage());
                        // This WebApplicationException is thrown inside the outer try, so the
                        // outer catch logs the failure a second time and wraps it again.
                        throw new WebApplicationException(e);
                    }
                } else {
                    // On the download path a missing or non-numeric MANAGEDDOMAIN_ID throws here
                    // and is wrapped by the outer catch. No context is set on this path.
                    inputStream = retreiveDriverFile(driverId, Long.valueOf(managedDomainId));
                }
            }
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, DriverInstallationService.class.getSimpleName()
                + ".getDriverFile() - Exception : " + e.getMessage());
            throw new WebApplicationException(e);
        }

        return inputStream;
    }

    /**
     * Looks up the stored file record by its database ID and asks the driver installer for a
     * package built with operation type CREATE_DRIVER_PACKAGE. An InstallationManagerException
     * from these calls is logged and yields null. Other exceptions propagate to the outer catch in
     * getDriverFile.
     */
    private InputStream retreiveDriverFile(long driverFileId, long managedDomainId) {
        InputStream inputStream = null;
        try {
            IFileInfo driverFileInfo = driverFileManager
                .getFileInfoByDbId(driverFileId);

            Map<String, String> map = new HashMap<String, String>();
            map.put("OPERATION_TYPE",
                IInstallationParams.OPERATION_TYPE.CREATE_DRIVER_PACKAGE.name());

            inputStream = driverInstaller.createInstallationPackage(map,
                driverFileInfo);
        } catch (InstallationManagerException e) {
            logService.log(LogService.LOG_ERROR, DriverInstallationService.class.getSimpleName()
                + ".retreiveDriverFile() - Exception : " + e.getMessage());
        }

        return inputStream;
    }

    /**
     * Same lookup as the other endpoints: the listing service is fetched with a 60000 timeout,
     * domains are filtered by ResourceId and the first match is returned. The result is null if
     * none match or the wait is interrupted. It runs only when the context's getManagedDomain is
     * called, not when the context is set.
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
     * Java-serializes the properties into a byte array. It returns null for null input or on an
     * IOException, which is dropped without logging, and closes the stream once it has been
     * created.
     */
    private byte[] serializeProperties(
        DriverInstallationTaskProperties driverInstallationTaskProperties) {
        byte[] taskProps = null;
        ObjectOutputStream oos = null;

        try {
            if (driverInstallationTaskProperties != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(outputStream);
                oos.writeObject(driverInstallationTaskProperties);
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
