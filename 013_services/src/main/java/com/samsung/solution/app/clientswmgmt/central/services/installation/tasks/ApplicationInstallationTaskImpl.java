/*
 * Scheduler task that records one application installation result. The factory builds it with the
 * decoded properties and its services. When the scheduler runs it, runTask reads the installation
 * details from the properties' parameter map and stamps them with the current time and this task's
 * resource id. It then stores them through the installation DAO as one
 * ApplicationInstallationTaskEntity. The same properties object also serves as the callback
 * payload.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationTask;

import java.util.Date;
import java.util.Map;

import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class ApplicationInstallationTaskImpl extends AbstractSpiTask implements
		IApplicationInstallationTask {
	private LogService logService;
	private ApplicationInstallationTaskProperties applicationInstallationTaskProperties;
	private final IFileManager applicationFileManager;
	private final IApplicationInstallationDao applicationInstallationTaskDao;

	/**
	 * The first nine parameters go unchanged to AbstractSpiTask; the rest are kept for runTask and
	 * getCallbackProperties.
	 */
	public ApplicationInstallationTaskImpl(String applicationId_p,
			String taskName_p, String taskType_p, String userId_p,
			EventAdmin eventAdminService_p, String providerId_p,
			String serviceId_p, String taskFactoryProviderId_p,
			String taskFactoryServiceId_p,
			ApplicationInstallationTaskProperties applicationInstallationTaskProperties, 
			LogService logService, IFileManager applicationFileManager, IApplicationInstallationDao applicationInstallationTaskDao) {
		
		super(applicationId_p, taskName_p, taskType_p, userId_p,
				eventAdminService_p, providerId_p, serviceId_p,
				taskFactoryProviderId_p, taskFactoryServiceId_p);

		this.applicationInstallationTaskProperties = applicationInstallationTaskProperties;
		this.logService = logService;
		this.applicationFileManager = applicationFileManager;
		this.applicationInstallationTaskDao = applicationInstallationTaskDao;
	}

	/**
	 * Returns the same properties the task was built with, so a callback receives the installation
	 * parameters.
	 */
	@Override
	public ISerializableSpi getCallbackProperties() {
		return applicationInstallationTaskProperties;
	}

	/**
	 * Always throws NotImplementedException, so no caller can obtain a per-user resource id from
	 * this task.
	 */
	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	@Override
	protected void runTask() {
		logService.log(LogService.LOG_INFO, "Starting Driver Installation Task!!!");
		/*
		 * Get the installation details passed to the task via the parameter map
		 */
		Map<String, String> paramsMap = applicationInstallationTaskProperties.getParameter();
		// Each key is read as it stands; a missing key leaves the matching entity field null and
		// is not rejected. A null parameter map fails here with a NullPointerException.
		String userId = paramsMap.get("USER_ID");
		String fileName = paramsMap.get("FILE_NAME");
		String clientIP = paramsMap.get("IP_CLIENT");
		String status = paramsMap.get("STATUS");
		String installInfo = paramsMap.get("INFO");
		// Ties the stored record to this scheduled task through the resource id provided by the
		// base class.
		long taskId = getResourceId();
		// Records when the task ran, not when the installation itself took place.
		Date currentDate = new Date();
		
		ApplicationInstallationTaskEntity taskEntity = new ApplicationInstallationTaskEntity();
		taskEntity.setInstallationDate(currentDate);
		taskEntity.setTaskId(taskId);
		taskEntity.setUserId(userId);
		taskEntity.setApplicationFileName(fileName);
		taskEntity.setClientIP(clientIP);
		taskEntity.setInstallStatus(status);
		taskEntity.setInstallInfo(installInfo);
		
		// This single write is the task's only effect; any exception from the DAO propagates out
		// of runTask.
		applicationInstallationTaskDao.addTaskInfo(taskEntity);
		
	}

}
