/*
 * Acts as a data provisioning provider for history resources and as an OSGi event handler, and
 * both roles remove app management task data. The cleanup call gets the app management schedules
 * that fall inside the given period from the task manager. It then asks the scheduler to remove
 * each schedule whose resource id the task manager reports as inactive. The handleEvent method
 * takes the completed task info carried under "EventResourceKey" and deletes that task's history.
 * Exceptions in both paths are printed rather than rethrown, so callers see these operations
 * finish normally.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.dataprovisioning;

import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.IXoaeAppMgtTaskManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.XoaeAppMgtTaskManagerException;

import java.util.Calendar;
import java.util.List;

import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class XoaeAppMgtDataProvisioningService implements
		IDataProvisioningSpiService, EventHandler {

    private static final String ALGORITHM = "XoaeAppMgt Data Provisioning Service";
    /**
     * getResourceClassName returns this value, which ties the cleanup call to history resources.
     */
    private static final String HISTORY_RESOURCE_CLASS_NAME = "net.obsalio.provisioning.IHistory";
    private final ITaskSchedulerService taskSchedulerService;
    private final ICompletedTaskInfoService completedTaskInfoService;
    private final IXoaeAppMgtTaskManager xoaeAppMgtTaskManager;
    
    public XoaeAppMgtDataProvisioningService(final ITaskSchedulerService taskSchedulerService,
            final ICompletedTaskInfoService completedTaskInfoService, IXoaeAppMgtTaskManager appMgtTaskManager) {
        super();
        this.taskSchedulerService = taskSchedulerService;
        this.completedTaskInfoService = completedTaskInfoService;
        this.xoaeAppMgtTaskManager = appMgtTaskManager;
    }
    
    @Override
    public String getResourceClassName() {
        return HISTORY_RESOURCE_CLASS_NAME;
    }

    @Override
    public String getId() {
        return XoaeAppMgtDataProvisioningService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return ALGORITHM;
    }

    @Override
    public String getServiceClassName() {
        return IDataProvisioningSpiService.class.getName();
    }

    @Override
    public void cleanup(Calendar startDate, Calendar endDate) throws DataProvisioningException {
		cleanupAppMgtTaskData(startDate, endDate);
    }

	// Removes the inactive app management schedules within the given period
	private void cleanupAppMgtTaskData(Calendar startDate, Calendar endDate) {
		List<IScheduledTaskInfo> scheduledTasks = null;
		// The Calendar bounds are passed as Date values through getTime. A null list means there
		// is nothing to clean, and the loop is skipped.
		scheduledTasks = xoaeAppMgtTaskManager.getXoaeAppMgtSchedules(startDate.getTime(), endDate.getTime());
		if (scheduledTasks != null) {
			for (IScheduledTaskInfo scheduledTaskInfo : scheduledTasks) {
				Long resourceId = scheduledTaskInfo.getResourceId();
				if (xoaeAppMgtTaskManager.isInactiveSchedule(resourceId)) {
					// The failure is caught per schedule, so one failed removal does not stop the
					// remaining inactive schedules from being removed.
					try {
						taskSchedulerService.remove(scheduledTaskInfo);
					} catch (TaskManagerException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}
    
	@Override
	public void handleEvent(Event event) {
		
		// A missing property or a value of any other type fails the instanceof test, so the event
		// is ignored.
		Object object = event.getProperty("EventResourceKey");
		if (object instanceof ICompletedTaskInfo) {
			ICompletedTaskInfo completedTaskInfo = (ICompletedTaskInfo) object;
			cleanData(completedTaskInfo);
		}
	}
	/**
	 * Deletes the history by the completed task's resource id. The task manager exception is
	 * printed, so a failed delete does not escape handleEvent.
	 */
	private void cleanData(final ICompletedTaskInfo completedTaskInfo){
    	try {
			xoaeAppMgtTaskManager.deleteTaskHistory(completedTaskInfo.getTaskResourceId());
		} catch (XoaeAppMgtTaskManagerException me) {
			me.printStackTrace();
		}
	}
}
