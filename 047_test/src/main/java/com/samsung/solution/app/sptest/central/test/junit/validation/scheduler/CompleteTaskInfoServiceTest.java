/*
 * Tests removing a completed-task record: it schedules a task, waits through the SchedulerBase
 * helpers until the task completes, removes the completed entry and checks that the listing no
 * longer returns it. The services come in through the argument constructor and are held in static
 * fields, so an instance built with the no-argument constructor still sees whatever the last
 * argument constructor stored.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.scheduler;

import java.util.List;

import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;

import org.osgi.service.log.LogService;

public class CompleteTaskInfoServiceTest extends SchedulerBase {
	private static LogService logService = null;
	private static IDeviceDiscoveryService                 deviceDiscoveryService = null;
	private static IListingManagerService                  listingManagerService = null;
	private static ITaskSchedulerService taskSchedulerService = null;
	private static ICompletedTaskInfoService completedTaskInfoService = null;
	
	public CompleteTaskInfoServiceTest() {
		super();
	}
	
	public CompleteTaskInfoServiceTest(LogService logService_p, 
							  IDeviceDiscoveryService     deviceDiscoveryService_p,
							  IListingManagerService      listingManagerService_p,
							  ITaskManagerService         taskManagerService_p,
							  ITaskSchedulerService       taskSchedulerService_p,
							  ICompletedTaskInfoService   completedTaskInfoService_p) {		
		super();
		
		logService = logService_p;
		deviceDiscoveryService = deviceDiscoveryService_p;
		listingManagerService = listingManagerService_p;
		taskSchedulerService = taskSchedulerService_p;
		completedTaskInfoService = completedTaskInfoService_p;
	}
	
	// test remove a completed task
	public void testRemove() {
		// Declared outside the try so the finally block can still remove the schedule when a step
		// fails before the normal removal.
		IScheduledTaskInfo			 taskInfo = null;
		
		try {
			IScheduledTaskInfo 			TaskToSchedule = deviceDiscoveryService.createScheduledTask(super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			TaskToSchedule.setStartTime(super.setupScheduledTime(2));
			TaskToSchedule.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
			TaskToSchedule.setTaskName("TestCompleTaskInfoServiceRemoveFunction");
			taskInfo = taskSchedulerService.schedule(TaskToSchedule);
			
			// wait the scheduled task to complete with timeout
			ICompletedTaskInfo completedTask = super.waitForScheduledTaskComplete(taskInfo, listingManagerService, logService);
			// If the wait helper returns null, the first check inside assertCompletedTask fails.
			assertCompletedTask(completedTask);
			
			completedTaskInfoService.remove(completedTask);
			// confirm the task is removed
			List<ICompletedTaskInfo> completedTasks = super.getCompletedTasks(taskInfo, listingManagerService);
			// An empty list is expected here; a null list would throw NullPointerException, which
			// the catch block below logs and reports through fail.
			assertTrue(completedTasks.size() == 0);
			
			taskSchedulerService.remove(taskInfo);
			// Clearing the reference marks the schedule as already removed, so the finally block
			// does not remove it a second time.
			taskInfo = null;
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "testCreateScheduledTask(broadcast): exception: " + e.getMessage(), e);
			fail(e.getMessage());
		} finally {
			if (taskInfo != null) {
				try {
					taskSchedulerService.remove(taskInfo);
				} catch (Exception e) {
					// A cleanup failure is only logged, so it cannot replace a failure already
					// raised in the try or catch block.
					logService.log(LogService.LOG_ERROR, "testRemove: scheduled task cleanup failed: " + e.getMessage(), e);
				}
			}
		}
	}
	
	/**
	 * Checks only that each field is present, not what its value is.
	 */
	private void assertCompletedTask(ICompletedTaskInfo taskInfo) {
		assertNotNull(taskInfo);
		
		assertNotNull(taskInfo.getApplicationId());
		assertNotNull(Long.toString(taskInfo.getManagedDomainResourceId()));
		assertNotNull(taskInfo.getTaskName());
		assertNotNull(taskInfo.getTaskType());
		assertNotNull(taskInfo.getEndTime());
		assertNotNull(taskInfo.getTaskState());
	}
	
}
