/*
 * Builds backup and restore tasks from a password, a file URI and a set of backup or restore
 * services, either as a runnable task or as a scheduled task. Each public create or update method
 * does the same steps in order: it checks the URI against the file system, swaps a null service
 * collection for all registered services, and throws when that set is empty. The inputs are then
 * packed into a BackupRestoreTaskPropertiesImpl. The task factory either turns that into a
 * runnable task, or the scheduler stores its binary form as a scheduled task's callback parameter.
 * Updating a scheduled task replaces that callback parameter and yields null if the scheduler
 * rejects it.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import com.samsung.solution.xoah.spireq.central.business.backuprestore.BackupRestoreTaskPropertiesImpl.TaskTypeEnum;
import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;

import java.io.File;
import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import net.obsalio.backuprestore.BackupException;
import net.obsalio.backuprestore.BackupException.BackupExceptionCode;
import net.obsalio.backuprestore.IBackupRestoreManagerService;
import net.obsalio.backuprestore.IBackupService;
import net.obsalio.backuprestore.IRestoreService;
import net.obsalio.backuprestore.RestoreException;
import net.obsalio.backuprestore.RestoreException.RestoreExceptionCode;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.backuprestore.IBackupSpiService;
import net.obsalio.spi.backuprestore.IRestoreSpiService;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.ISerializableSpi;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

/**
 * All collaborators come in through the constructor and are never reassigned, and the methods use
 * them without null checks.
 */
public class BackupRestoreManagerServiceImpl implements IBackupRestoreManagerService {

    private LogService logService;
    private IProviderManagerSpiService providerManagerSpiService;
    private BundleContext bundleContext;
    private ITaskFactorySpiService<ISerializableSpi> taskFactorySpiService;
    private ITaskSchedulerService taskSchedulerService;

    public BackupRestoreManagerServiceImpl(LogService logService_p, IProviderManagerSpiService providerManagerSpiService_p, ITaskFactorySpiService<ISerializableSpi> taskFactorySpiService_p, ITaskSchedulerService taskSchedulerService_p, BundleContext bundleContext_p) {
        logService = logService_p;
        providerManagerSpiService = providerManagerSpiService_p;
        taskFactorySpiService = taskFactorySpiService_p;
        taskSchedulerService = taskSchedulerService_p;
        bundleContext = bundleContext_p;
    }

    /**
     * Identity values this service reports about itself; getId and getServiceClassName are built
     * from class names rather than fixed strings.
     */
    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    public String getId() {
        return BackupRestoreManagerServiceImpl.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getServiceClassName() {
        return IBackupRestoreManagerService.class.getName();
    }

    /**
     * The URI is checked before the services, so a bad URI is reported even when no services are
     * registered. The factory's own provider and service ids are written into the properties
     * alongside the caller's inputs.
     */
    public ITask createBackupTask(String password_p, Collection<IBackupService> backupServices_p, URI outputFileUri_p) throws BackupException {
        if(!isValidBackupUri(outputFileUri_p)){
            logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(createBackupTask):  invalid uri: " + outputFileUri_p);
            Object[] args = new Object[] { outputFileUri_p };
            throw new BackupException(XoahSpiReqMesssageCodes.BackupRestoreInvalidUri, BackupExceptionCode.InvalidUri, XoahSpiReqMesssageCodes.BackupRestoreInvalidUri.getMessageFormat().format(args));
        }
        // A null collection means every registered backup service; an explicitly passed empty
        // collection is not replaced and fails the check below.
        if(backupServices_p == null){
            backupServices_p = getServices();
        }
        // Tests for null again so that an absent result from the registry lookup is rejected the
        // same way as an empty one.
        if (backupServices_p == null || backupServices_p.size() <= 0) {
            throw new BackupException(XoahSpiReqMesssageCodes.BackupRestoreNoRegServices, BackupExceptionCode.Unknown, XoahSpiReqMesssageCodes.BackupRestoreNoRegServices.getMessageFormat().format(null));
        } 
        ISerializableSpi taskProperties = new BackupRestoreTaskPropertiesImpl<IBackupService>(taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), password_p, TaskTypeEnum.BackupTask, outputFileUri_p, backupServices_p);
    	return taskFactorySpiService.createRunnableTask(taskProperties);
    }
    
    /**
     * Nothing is built to run here: the scheduler only gets the properties as bytes from
     * getBinaryValue, plus the backup task class name and the factory ids.
     */
    public IScheduledTaskInfo createScheduleBackupTask(String password_p, Collection<IBackupService> backupServices_p, URI outputFileUri_p) throws BackupException {  
    	if(!isValidBackupUri(outputFileUri_p)){
    		logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(createScheduleBackupTask):  invalid uri: " + outputFileUri_p);
    		Object[] args = new Object[] { outputFileUri_p };
    		throw new BackupException(XoahSpiReqMesssageCodes.BackupRestoreInvalidUri, BackupExceptionCode.InvalidUri, XoahSpiReqMesssageCodes.BackupRestoreInvalidUri.getMessageFormat().format(args));
    	}
        if(backupServices_p == null){
            backupServices_p = getServices();
        }
    	if (backupServices_p == null || backupServices_p.size() <= 0) {
    		logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(createScheduleBackupTask):  no backup services are registered.");
    		throw new BackupException(XoahSpiReqMesssageCodes.BackupRestoreNoRegServices, BackupExceptionCode.Unknown, XoahSpiReqMesssageCodes.BackupRestoreNoRegServices.getMessageFormat().format(null));
    	} 
        //instance the scheduled task 
        ISerializableSpi taskSpiProperties = new BackupRestoreTaskPropertiesImpl<IBackupService>(taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), password_p, TaskTypeEnum.BackupTask, outputFileUri_p, backupServices_p);
		// The application id comes from this bundle and the user id from SecurityUtils; the task
		// name is the service class name plus the current time, and RescheduleIfActive is passed
		// as the recurring rule.
		return taskSchedulerService.instanceScheduledTaskInfo(
				OsgiUtils.getApplicationId(bundleContext.getBundle()),
				createTaskName(IBackupSpiService.class.getName()),
				BackupTaskImpl.class.getName(),
				taskFactorySpiService.getProviderId(),
				taskFactorySpiService.getId(),
				taskSpiProperties.getBinaryValue(),
				SecurityUtils.getUserId(),
				ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
    }

    /**
     * Same flow as createBackupTask, but the URI must name an existing file, and a null collection
     * is filled by querying providers under the IRestoreSpiService name instead of through
     * getServices.
     */
    public ITask createRestoreTask(String password_p, Collection<IRestoreService> restoreServices_p, URI restoreFileUri_p) throws RestoreException {
        if(!isValidRestoreUri(restoreFileUri_p)){
            logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(createRestoreTask):  invalid uri: " + restoreFileUri_p);
            Object[] args = new Object[] { restoreFileUri_p };
            throw new RestoreException(XoahSpiReqMesssageCodes.BackupRestoreInvalidUri, RestoreExceptionCode.InvalidUri, XoahSpiReqMesssageCodes.BackupRestoreInvalidUri.getMessageFormat().format(args));
        }
        if(restoreServices_p == null){
        	restoreServices_p = providerManagerSpiService.getXoaServiceFromAllProviders(IRestoreSpiService.class.getName());
        }
        if (restoreServices_p == null || restoreServices_p.size() <= 0) {
            logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(createRestoreTask): no restore services are registered.");
            throw new RestoreException(XoahSpiReqMesssageCodes.BackupRestoreNoRegServices, RestoreExceptionCode.Unknown, XoahSpiReqMesssageCodes.BackupRestoreNoRegServices.getMessageFormat().format(null));
        }
        
        // instance and return the restore runnable task 
        ISerializableSpi taskProperties = new BackupRestoreTaskPropertiesImpl<IRestoreService>(taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), password_p, TaskTypeEnum.RestoreTask, restoreFileUri_p, restoreServices_p);
    	return taskFactorySpiService.createRunnableTask(taskProperties);
    }
    
    /**
     * Restore counterpart of createScheduleBackupTask, naming RestoreTaskImpl as the task class
     * and building the task name from IRestoreSpiService.
     */
    public IScheduledTaskInfo createScheduleRestoreTask(String password_p, Collection<IRestoreService> restoreServices_p, URI restoreFileUri_p) throws RestoreException {
    	if(!isValidRestoreUri(restoreFileUri_p)){
    		logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(createScheduleRestoreTask):  invalid uri: " + restoreFileUri_p);
    		Object[] args = new Object[] { restoreFileUri_p };
    		throw new RestoreException(XoahSpiReqMesssageCodes.BackupRestoreInvalidUri, RestoreExceptionCode.InvalidUri, XoahSpiReqMesssageCodes.BackupRestoreInvalidUri.getMessageFormat().format(args));
    	}
        if(restoreServices_p == null){
        	restoreServices_p = providerManagerSpiService.getXoaServiceFromAllProviders(IRestoreSpiService.class.getName());
        }
    	if (restoreServices_p == null || restoreServices_p.size() <= 0) {
    		logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(createScheduleRestoreTask): no restore services are registered.");
    		throw new RestoreException(XoahSpiReqMesssageCodes.BackupRestoreNoRegServices, RestoreExceptionCode.Unknown, XoahSpiReqMesssageCodes.BackupRestoreNoRegServices.getMessageFormat().format(null));
    	}
    	// instance the scheduled task
        ISerializableSpi taskSpiProperties = new BackupRestoreTaskPropertiesImpl<IRestoreService>(taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), password_p, TaskTypeEnum.RestoreTask, restoreFileUri_p, restoreServices_p);
		return taskSchedulerService.instanceScheduledTaskInfo(
				OsgiUtils.getApplicationId(bundleContext.getBundle()),
				createTaskName(IRestoreSpiService.class.getName()),
				RestoreTaskImpl.class.getName(),
				taskFactorySpiService.getProviderId(),
				taskFactorySpiService.getId(),
				taskSpiProperties.getBinaryValue(),
				SecurityUtils.getUserId(),
				ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
    }

    /**
     * The properties are rebuilt from the arguments rather than edited in place, so every value
     * must be passed again; only the callback parameter of taskToUpdate changes.
     */
    public IScheduledTaskInfo updateScheduleBackupTask(IScheduledTaskInfo taskToUpdate, String password, Collection<IBackupService> backupServices, URI backupFileUri) throws BackupException{
        //check to see if outbound uri is good.
    	if(!isValidBackupUri(backupFileUri)){
    		logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(updateScheduleBackupTask):  invalid uri: " + backupFileUri);
    		Object[] args = new Object[] { backupFileUri };
    		throw new BackupException(XoahSpiReqMesssageCodes.BackupRestoreInvalidUri, BackupExceptionCode.InvalidUri, XoahSpiReqMesssageCodes.BackupRestoreInvalidUri.getMessageFormat().format(args));
    	}
        if(backupServices == null){
            backupServices = getServices();
        }
    	if (backupServices == null || backupServices.size() <= 0) {
    		logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(updateScheduleBackupTask):  no backup services are registered.");
    		throw new BackupException(XoahSpiReqMesssageCodes.BackupRestoreNoRegServices, BackupExceptionCode.Unknown, XoahSpiReqMesssageCodes.BackupRestoreNoRegServices.getMessageFormat().format(null));
    	} 
        //create the task properties
        ISerializableSpi taskSpiProperties = new BackupRestoreTaskPropertiesImpl<IBackupService>(taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), password, TaskTypeEnum.BackupTask, backupFileUri, backupServices);
        //update the scheduled task
    	return updateTask(taskToUpdate, taskSpiProperties);
    }
    
    /**
     * Same validation as createScheduleRestoreTask, then the rebuilt properties replace the stored
     * callback parameter of taskToUpdate.
     */
    public IScheduledTaskInfo updateScheduleRestoreTask(IScheduledTaskInfo taskToUpdate, String password, Collection<IRestoreService> restoreServices, URI restoreFileUri) throws RestoreException{
        //check to see if backup uri is good.
    	if(!isValidRestoreUri(restoreFileUri)){
    		logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(updateScheduleRestoreTask):  invalid uri: " + restoreFileUri);
    		Object[] args = new Object[] { restoreFileUri };
    		throw new RestoreException(XoahSpiReqMesssageCodes.BackupRestoreInvalidUri, RestoreExceptionCode.InvalidUri, XoahSpiReqMesssageCodes.BackupRestoreInvalidUri.getMessageFormat().format(args));
    	}
        if(restoreServices == null){
        	restoreServices = providerManagerSpiService.getXoaServiceFromAllProviders(IRestoreSpiService.class.getName());
        }
    	if (restoreServices == null || restoreServices.size() <= 0) {
    		logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(updateScheduleRestoreTask): no restore services are registered.");
    		throw new RestoreException(XoahSpiReqMesssageCodes.BackupRestoreNoRegServices, RestoreExceptionCode.Unknown, XoahSpiReqMesssageCodes.BackupRestoreNoRegServices.getMessageFormat().format(null));
    	}
        //set task properties.
        ISerializableSpi taskSpiProperties = new BackupRestoreTaskPropertiesImpl<IRestoreService>(taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), password, TaskTypeEnum.RestoreTask, restoreFileUri, restoreServices);
        //update task
    	return updateTask(taskToUpdate, taskSpiProperties);
    }
    
    /**
     * Looks up one backup service by provider and service id under the IBackupService name; the
     * cast assumes the registry returns that type.
     */
    public IBackupService getService(String providerId_p, String serviceId_p) {
        return (IBackupService) providerManagerSpiService.getXoaService(IBackupService.class.getName(), providerId_p, serviceId_p);
    }

    public List<IBackupService> getServices() {
        return providerManagerSpiService.getXoaServiceFromAllProviders(IBackupService.class.getName());
    }

    /**
     * Only writes a debug log entry; no state is set up here.
     */
    public void initialized() {
        logService.log(LogService.LOG_DEBUG, "BackupRestoreManagerServiceImpl(initialized) IBackupRestoreManagerService");
    }

    /**
     * The caller's taskToUpdate is changed before the scheduler is called. If update then throws,
     * that object keeps the new callback parameter while this method returns null.
     */
    private IScheduledTaskInfo updateTask(IScheduledTaskInfo taskToUpdate, ISerializableSpi taskSpiProperties) {   	
    	IScheduledTaskInfo updatedTask = null;
    	//update the callback param and update the scheduled task.
    	try{
            taskToUpdate.setCallbackParam(taskSpiProperties.getBinaryValue());
            taskSchedulerService.update(taskToUpdate);
            updatedTask = taskToUpdate;
        } 
    	catch(Exception e){
    		e.printStackTrace();
    		logService.log(LogService.LOG_ERROR, "IBackupRestoreManagerService(updateTask): exception: " + e.getMessage());
    	}
    	return updatedTask;
    }
    
    private boolean isValidBackupUri(URI uri){
    	boolean bIsValid = false;
    	if(uri != null){
    		try{
                File file = new File(uri);
                // For a root path such as file:/ getParentFile returns null, so that URI counts as
                // invalid.
                if (null != file && null != file.getParentFile() && file.getParentFile().exists()) {
                	bIsValid = true;
                }
            }
            catch (Exception e) {
            	logService.log(LogService.LOG_ERROR, "invalid url.  cannot open output stream: " + uri);
            }
    	}
    	return bIsValid;
    }
    
    /**
     * The restore source must already exist. exists() is also true for a directory, so a directory
     * URI passes this check.
     */
    private boolean isValidRestoreUri(URI uri){
    	boolean bIsValid = false;
    	if(uri != null){
    		try{
                File file = new File(uri);
                 if (null != file && file.exists()) {
                    bIsValid = true;
                }
            }
            catch (Exception e) {
            	logService.log(LogService.LOG_ERROR, "invalid url.  cannot open output stream: " + uri);
            }
    	}
    	return bIsValid;
    }	
    
    /**
     * Date.toString has one-second resolution, so two names for the same service class differ only
     * when created in different seconds.
     */
    private String createTaskName(String serviceClassName){
    	String taskName = serviceClassName + new Date();
    	return taskName;
    }

 
}
