/*
 * Shared helpers for the scheduler tests. They build task inputs (an empty parameter map, a
 * connection setting with a fixed host id, and a start time some minutes ahead), assert the fields
 * of a scheduled task, and look tasks up through listing services chosen by interface class name.
 * waitForScheduledTaskComplete ties these together: it polls the completed-task listing until a
 * record for the scheduled task appears or a four-minute deadline passes. No state is held; each
 * helper receives the services it needs as arguments.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.scheduler;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class SchedulerBase extends TestCase {
	// create task parameter
	protected Map<String, Collection<IProperty<?>>> getTaskParameterMap() {
		// A new empty Hashtable is made on each call, so tests that add entries never share them;
		// Hashtable rejects null keys and values.
		Map<String, Collection<IProperty<?>>> parameterMap = new Hashtable<String, Collection<IProperty<?>>>();							

		return parameterMap;
	}
	
	protected IXoaSiteConnectionSetting getXoaSiteConnectionSetting() {
		// A fresh anonymous setting whose only behaviour is to report the host id "remote1".
		IXoaSiteConnectionSetting xoaSiteConnectionSetting = new IXoaSiteConnectionSetting() {
			public String getHostId() {
				return "remote1";
			}
		};
		
		return xoaSiteConnectionSetting;
	}
	
	// Get the scheduled time, which is current time + elapsMinute
	// elapsMinute: the time value should add to current time in unit of minute
	protected Date setupScheduledTime(int elapsMinute) {
		// The default Calendar is lenient, so minutes past 59 roll into the next hour; for
		// example, 10:59 plus 2 sets minute 61, which becomes 11:01. Seconds carry over from now.
		Calendar exeTime = Calendar.getInstance();
		int currentMinute = exeTime.get(Calendar.MINUTE) + elapsMinute;
		exeTime.set(Calendar.MINUTE, currentMinute);
		
		return exeTime.getTime();
	}
	
	protected void assertScheduledTask(IScheduledTaskInfo taskInfo) {
		assertNotNull(taskInfo.getTaskName());
		assertNotNull(taskInfo.getApplicationId());
		assertNotNull(taskInfo.getTaskType());
		assertNotNull(taskInfo.getScheduledTaskRecurringRule());
		assertNotNull(taskInfo.getManagedDomainResourceId());
		assertNotNull(taskInfo.getUserId());
		assertNotNull(taskInfo.getStartTime());
		// If getState() returned null this line would throw a NullPointerException instead of
		// failing the assertion.
		assertTrue(taskInfo.getState().equals(IScheduledTaskInfo.ScheduledTaskStateEnum.Normal));
	}
	
	// get scheduled task
	protected IScheduledTaskInfo getScheduledTask(IScheduledTaskInfo task, IListingManagerService listingManagerService) {
		IScheduledTaskInfo scheduledTaskInfo = null;
		// The listing service is found by the interface's class name, and the record is then
		// fetched by its ResourceId property.
		IListingService<IScheduledTaskInfo> scheduledTaskListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
		scheduledTaskInfo = scheduledTaskListingService.getResourceById(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), task.getResourceId());

		return scheduledTaskInfo;
	}
	
	// get completed tasks
	protected List<ICompletedTaskInfo> getCompletedTasks(IScheduledTaskInfo scheduledTaskInfo, IListingManagerService listingManagerService) {
		List<ICompletedTaskInfo> completedTaskInfoList = new ArrayList<ICompletedTaskInfo>();
		
		IListingService<ICompletedTaskInfo> completedTaskListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
		// The empty list made above is replaced by whatever the listing service returns, so the
		// caller gets that result as is.
		completedTaskInfoList = completedTaskListingService.getListingByProperty(
				ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduledTaskInfo.getResourceId());
		
		return completedTaskInfoList;
	}
	
	// get completed tasks
	protected List<ICompletedTaskInfo> getCompletedTasks(ITask taskInfo, IListingManagerService listingManagerService) {
		List<ICompletedTaskInfo> completedTaskInfoList = new ArrayList<ICompletedTaskInfo>();
		
		IListingService<ICompletedTaskInfo> completedTaskListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
		// This overload takes the running task's resource id but matches it against the completed
		// task's ScheduledTaskResourceId property.
		completedTaskInfoList = completedTaskListingService.getListingByProperty(
				ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), taskInfo.getResourceId());
		
		return completedTaskInfoList;
	}
	
	// get running tasks
	protected List<ITask> getRunningTasks(ITask taskInfo, IListingManagerService listingManagerService) {
		List<ITask> runningTasks = new ArrayList<ITask>();
		
		IListingService<ITask> runningTaskListingService = listingManagerService.getService(ITask.class.getName());
		// The tests expect exactly one match here, because a resource id names a single running
		// task.
		runningTasks = runningTaskListingService.getListingByProperty(ITask.ITaskPropertyIds.ResourceId.getId(), 
				taskInfo.getResourceId());
		
		return runningTasks;
	}
	
	// wait task to complete for 4 minutes, if cannot be completed by then, timeout - returns null
	protected ICompletedTaskInfo waitForScheduledTaskComplete(IScheduledTaskInfo scheduledTask, IListingManagerService listingManagerService, LogService logService) {
		List<ICompletedTaskInfo> completedTasks = null;	
		
		// set test task wait time to 4 minutes from now
		Calendar endTime = Calendar.getInstance();
		// Lenient rollover sets the deadline: at 10:58 it becomes minute 62, which is 11:02.
		int currentMinute = endTime.get(Calendar.MINUTE) + 4;
		endTime.set(Calendar.MINUTE, currentMinute);
		
		// Each pass runs a new listing query, and the wait between passes is one second.
		while (getCompletedTasks(scheduledTask, listingManagerService).size() == 0) {
			
			// check timeout
			if (Calendar.getInstance().compareTo(endTime) > 0) {
				logService.log(LogService.LOG_ERROR, "Time out while waiting task to complete.");
				break;
			}
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				logService.log(LogService.LOG_ERROR, e.getMessage());
				break;
			}	
		}
		
		// get complete task
		completedTasks = getCompletedTasks(scheduledTask, listingManagerService);
		
		ICompletedTaskInfo completedTask = null;
		// Each record's ScheduledTaskResourceId is checked against the scheduled task's id, and
		// the first one that matches is taken; if none matches, null is returned.
		for(ICompletedTaskInfo ti : completedTasks) {
			if (ti.getScheduledTaskResourceId().equals(scheduledTask.getResourceId())) {
				completedTask = ti;
				break;
			}
		}
		
		return completedTask;
	}
}
