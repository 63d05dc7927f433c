/*
 * Supplies data-provisioning cleanup for file storage management history through two paths. The
 * cleanup path removes inactive file storage schedules within a date range, scoped by the managed
 * domain in the current context. The event path deletes a task's history when a completed-task
 * event arrives. Failures from the scheduler or from history deletion are printed and swallowed,
 * so neither path passes those errors on to its caller.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.dataprovisioning;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageTask;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;

import java.util.Calendar;
import java.util.List;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * <PRE>
 * DataProvisioning Service for FileStorage Management History
 *
 * </PRE>
 *
 */
public class FileStorageMgtDataProvisioningService implements IDataProvisioningSpiService, EventHandler {
	private static final String ALGORITHM = "FileStorage Provisioning Service";
	private static final String HISTORY_RESOURCE_CLASS_NAME = "net.obsalio.provisioning.IHistory";
	/**
	 * Passed as the task type filter to getFileStorageSchedules, so cleanup only considers
	 * schedules of this task type.
	 */
	private static final String FS_MGT_TASK_TYPE = "com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.device.FileStorageTask";
	private static final String EXPIRATIONCHECKER_TYPE = "FileStorageManagementExpirationCheckerTaskType";
	private final ITaskSchedulerService taskSchedulerService;
	private final ICompletedTaskInfoService completedTaskInfoService;
	private final IFileStorageTask iFileStorageTask;
	private IXoaContextHolderService xoaContextHolderService;


	//constructor
	public FileStorageMgtDataProvisioningService(ITaskSchedulerService taskSchedulerService, ICompletedTaskInfoService completedTaskInfoService, IFileStorageTask iFileStorageTask, IXoaContextHolderService xoaContextHolderService) {
		this.taskSchedulerService = taskSchedulerService;
		this.completedTaskInfoService = completedTaskInfoService;
		this.iFileStorageTask = iFileStorageTask;
		this.xoaContextHolderService = xoaContextHolderService;
	}

	public String getResourceClassName() {
		return HISTORY_RESOURCE_CLASS_NAME;
	}

	public String getId() {
		return FileStorageMgtDataProvisioningService.class.getName();
	}

	public String getProviderId() {
		return "Samsung.UniThru";
	}

	public String getAlgorithm() {
		return ALGORITHM;
	}

	public String getServiceClassName() {
		return IDataProvisioningSpiService.class.getName();
	}

	public void cleanup(Calendar startDate, Calendar endDate) throws DataProvisioningException {
		// A missing bound makes cleanup a no-op instead of a query over an open-ended period.
		if (startDate == null || endDate == null) return;

		//delete inactive schedules in the given period
		long managedDomainId = getManagedDomainIdFromContext();
		// The domain id is 0 when the context has no managed domain, and it is passed to the
		// schedule query unchanged.
		List<IScheduledTaskInfo> scheduleInfos = iFileStorageTask.getFileStorageSchedules(startDate.getTime(), endDate.getTime(), FS_MGT_TASK_TYPE, managedDomainId);
		if (null != scheduleInfos) {
			for (IScheduledTaskInfo scheduleInfo : scheduleInfos) {
				//if schedule is in-active, delete it.
				if (iFileStorageTask.isInactiveSchedule(scheduleInfo.getResourceId())) {
					try {
						taskSchedulerService.remove(scheduleInfo);
					} catch (TaskManagerException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void handleEvent(Event event) {
		//event data type : ICompletedTaskInfo.
		Object resource = event.getProperty("EventResourceKey");
		// A missing property is null, and instanceof is false for null, so such events and events
		// carrying any other resource type are ignored.
		if (resource instanceof ICompletedTaskInfo) {
			ICompletedTaskInfo completedTaskInfo = (ICompletedTaskInfo) resource;
			cleanData(completedTaskInfo);
		}
	}

	private long getManagedDomainIdFromContext() {
		// Stays 0 when there is no context or no managed domain.
		long managedDomainId = 0;

		IXoaContext context = xoaContextHolderService.getXoaContext();
		if (context != null && context.getManagedDomain() != null) {
			managedDomainId = context.getManagedDomain().getResourceId();
		}
		return managedDomainId;
	}

	private void cleanData(ICompletedTaskInfo completedTaskInfo) {
		try {
			// History is deleted by the completed task's resource id; the checked exception is
			// caught here because handleEvent cannot throw it.
			iFileStorageTask.deleteTaskHistory(completedTaskInfo.getTaskResourceId());
		} catch (FileStorageMessageException e) {
			e.printStackTrace();
		}
	}
}
