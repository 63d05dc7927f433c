/*
 * Scheduled task that stores a record of one site manager installation when the scheduler runs it.
 * The constructor hands the scheduling identity to AbstractSpiTask and keeps the installation
 * properties, the log service, the file manager and the DAO. runTask reads the parameter map from
 * the properties and copies its values into a SiteManagerInstallationTaskEntity, together with the
 * run time and the inherited resource id. It then saves the entity through the DAO.
 * getCallbackProperties returns that same properties object to the scheduler.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ISiteManagerInstallationTaskDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskProperties;

import java.util.Date;
import java.util.Map;

import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class SiteManagerInstallationTaskImpl extends AbstractSpiTask
        implements IInstallationTask {

    private LogService logService;
    /**
     * Holds the parameter map that runTask reads; getCallbackProperties also returns this object.
     */
    private SiteManagerInstallationTaskProperties smInstallationTaskProperties;
    private final IFileManager smFileManager;
    private final ISiteManagerInstallationTaskDao smInstallationTaskDao;

    public SiteManagerInstallationTaskImpl(String applicationId_p,
                                           String taskName_p,
                                           String taskType_p,
                                           String userId_p,
                                           EventAdmin eventAdminService_p,
                                           String providerId_p,
                                           String serviceId_p,
                                           String taskFactoryProviderId_p,
                                           String taskFactoryServiceId_p,
                                           SiteManagerInstallationTaskProperties smInstallationTaskProperties,
                                           LogService logService,
                                           IFileManager smFileManager,
                                           ISiteManagerInstallationTaskDao smInstallationTaskDao) {
        super(applicationId_p,
                taskName_p,
                taskType_p,
                userId_p,
                eventAdminService_p,
                providerId_p,
                serviceId_p,
                taskFactoryProviderId_p,
                taskFactoryServiceId_p);

        this.smInstallationTaskProperties = smInstallationTaskProperties;
        this.logService = logService;
        this.smFileManager = smFileManager;
        this.smInstallationTaskDao = smInstallationTaskDao;
    }

    @Override
    public ISerializableSpi getCallbackProperties() {
        return this.smInstallationTaskProperties;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    @Override
    protected void runTask() {
        logService.log(LogService.LOG_INFO, "Starting Site Manager Installation Task!!!");
        // The keys read are USER_ID, FILE_NAME, IP_CLIENT, INSTALLATION_STATUS and
        // INSTALLATION_REMARKS. A missing key gives null from get, and that null is passed to the
        // matching setter.
        Map<String, String> paramsMap = smInstallationTaskProperties.getParameter();
        String userId = paramsMap.get("USER_ID");
        String fileName = paramsMap.get("FILE_NAME");
        String clientIP = paramsMap.get("IP_CLIENT");
        // The installation date is the time the task runs, not the time it was scheduled.
        Date currentDate = new Date();
        String installationStatus = paramsMap.get("INSTALLATION_STATUS");
        String installationRemarks = paramsMap.get("INSTALLATION_REMARKS");
        // The record's task id is the resource id from the AbstractSpiTask superclass.
        long taskId = getResourceId();
        SiteManagerInstallationTaskEntity taskEntity = new SiteManagerInstallationTaskEntity();

        taskEntity.setInstallationDate(currentDate);
        taskEntity.setTaskId(taskId);
        taskEntity.setUserId(userId);
        taskEntity.setSmFileName(fileName);
        taskEntity.setClientIP(clientIP);
        taskEntity.setInstallationStatus(installationStatus);
        taskEntity.setInstallationRemarks(installationRemarks);
        try {
            // Only the DAO call is inside the try, so a failure while reading parameters or
            // building the entity is not logged here.
            smInstallationTaskDao.addTaskInfo(taskEntity);
        } catch (Exception e) {
            // DAO failures are logged and rethrown, so the scheduler does not see the run as
            // finished when nothing was saved.
            this.logService.log(LogService.LOG_ERROR, "SiteManagerInstallationTaskImpl.runTask() - Exception : " + e.getMessage());
            // The log line keeps only the message text, while the wrapped exception carries the
            // original exception as its cause.
            throw new RuntimeException("Failed to store site manager installation record", e);
        }
    }
}
