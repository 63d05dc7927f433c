/*
 * Records one driver installation as a stored task entry. When the scheduler runs the task,
 * runTask reads string parameters from the task properties given at construction. It builds a
 * DriverInstallationTaskEntity from them and from the driver file's model id, then hands it to the
 * DAO. The properties object doubles as the callback payload, so what is scheduled and what is
 * reported back are the same instance.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IDriverInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskDao;

import java.util.Date;
import java.util.Map;

import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class DriverInstallationTaskImpl extends AbstractSpiTask
        implements IDriverInstallationTask {

    private LogService logService;
    private DriverInstallationTaskProperties driverInstallationTaskProperties;
    private final IFileManager driverFileManager;
    private final IInstallationTaskDao installationTaskDao;

    /**
     * The nine leading identifiers go unchanged to AbstractSpiTask. The properties and the three
     * collaborators are kept for runTask, which is the only method here that uses the
     * collaborators.
     */
    public DriverInstallationTaskImpl(String applicationId_p,
                                      String taskName_p,
                                      String taskType_p,
                                      String userId_p,
                                      EventAdmin eventAdminService_p,
                                      String providerId_p,
                                      String serviceId_p,
                                      String taskFactoryProviderId_p,
                                      String taskFactoryServiceId_p,
                                      DriverInstallationTaskProperties driverInstallationTaskProperties, LogService logService, IFileManager driverFileManager,
                                      IInstallationTaskDao installationTaskDao) {
        super(applicationId_p,
                taskName_p,
                taskType_p,
                userId_p,
                eventAdminService_p,
                providerId_p,
                serviceId_p,
                taskFactoryProviderId_p,
                taskFactoryServiceId_p);

        this.driverInstallationTaskProperties = driverInstallationTaskProperties;
        this.logService = logService;
        this.driverFileManager = driverFileManager;
        this.installationTaskDao = installationTaskDao;
    }

    @Override
    public ISerializableSpi getCallbackProperties() {
        return this.driverInstallationTaskProperties;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    @Override
    protected void runTask() {
        logService.log(LogService.LOG_INFO, "Starting Driver Installation Task!!!");
        Map<String, String> paramsMap = driverInstallationTaskProperties.getParameter();
        // DRIVER_ID and DEVICE_ID must be present and decimal. Long.valueOf on a missing key
        // (null) or on text such as "12a" throws NumberFormatException, which ends runTask before
        // anything is stored. The other four keys may be absent and simply become null fields.
        long driverDbId = Long.valueOf(paramsMap.get("DRIVER_ID"));
        String userId = paramsMap.get("USER_ID");
        String installStatus = paramsMap.get("INSTALL_STATUS");
        String installInfo = paramsMap.get("INSTALL_INFO");
        long deviceID = Long.valueOf(paramsMap.get("DEVICE_ID"));
        String ClientIp = paramsMap.get("IP_CLIENT");
        // The entity's task id is the resource id the base task class assigns, which ties the
        // stored row to this scheduled run.
        long taskId = getResourceId();
        Date currentDate = new Date();
        DriverInstallationTaskEntity taskEntity = new DriverInstallationTaskEntity();

        taskEntity.setDriverFileId(driverDbId);

        // The lookup result is cast to IDriverFileInfo, so it must be that type or a
        // ClassCastException follows. A null result is allowed and just leaves the driver name
        // unset.
        IDriverFileInfo driverFileInfo = (IDriverFileInfo) this.driverFileManager.getFileInfoByDbId(driverDbId);
        if(driverFileInfo != null){
            taskEntity.setDriverName(driverFileInfo.getDriverModelId());
        }

        // The installation date is stored as text from Date.toString, rendered in the JVM default
        // time zone, rather than as a Date value.
        taskEntity.setInstallationDate(currentDate.toString());
        taskEntity.setTaskId(taskId);
        taskEntity.setUserId(userId);
        taskEntity.setInstallStatus(installStatus);
        taskEntity.setInstallInfo(installInfo);
        taskEntity.setClientIP(ClientIp);
        taskEntity.setDeviceID(deviceID);
        // A managed domain id is copied only when the base class supplies one; otherwise the
        // entity keeps whatever default it has.
        if (getManagedDomainResourceId() != null) {
            taskEntity.setManagedDomainId(getManagedDomainResourceId());
        }

        // Nothing here catches exceptions from the DAO, so a failed insert propagates out of
        // runTask.
        installationTaskDao.addTaskInfo(taskEntity);
    }
}
