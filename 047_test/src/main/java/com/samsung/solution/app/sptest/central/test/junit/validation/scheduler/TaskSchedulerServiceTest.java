/*
 * Runs scenario tests against a task scheduler service. Each test builds a task from the device
 * discovery service, using connection settings and parameters from the base class, then sets a
 * start time, a recurrence and the shared name before calling schedule. Results are checked in one
 * of three ways: by reading the stored task back through the listing manager service and comparing
 * its state (Normal, Paused, Expired) or name, or by expecting a TaskManagerException with a given
 * code. Most tests remove what they stored in a finally block. The four services sit in static
 * fields set by the four-argument constructor, which must run before any test method.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.scheduler;

import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;

import org.osgi.service.log.LogService;

public class TaskSchedulerServiceTest extends SchedulerBase{

	/**
	 * These fields are static, so every instance, including one made by the no-argument
	 * constructor, shares the services from the most recent four-argument construction; they stay
	 * null until such a construction happens.
	 */
	private static LogService logService;
	private static IDeviceDiscoveryService deviceDiscoveryService;
	private static IListingManagerService listingManagerService;
	private static ITaskSchedulerService taskSchedulerService;

	/**
	 * Every test schedules under this single name, so a task left stored by one test could still
	 * exist when the next one schedules.
	 */
	private static String TEST_TASK_NAME = "JunitTestTaskSchedulerTask";

	/**
	 * Leaves the static services untouched, so an instance made this way can run tests only after
	 * the four-argument constructor has run at least once.
	 */
	public TaskSchedulerServiceTest() {
	}

	public TaskSchedulerServiceTest(LogService logService_p,
			IDeviceDiscoveryService deviceDiscoveryService_p,
			IListingManagerService listingManagerService_p,
			ITaskSchedulerService taskSchedulerService_p) {
		logService = logService_p;
		deviceDiscoveryService = deviceDiscoveryService_p;
		listingManagerService = listingManagerService_p;
		taskSchedulerService = taskSchedulerService_p;
	}

	/**
	 * Schedules a once-scheduled task, reads it back through the listing service, checks it with
	 * the base class assertion, then removes it. Here remove sits inside the try rather than in a
	 * finally, so it is reached only when every step before it succeeds.
	 */
	public void testSchedulerNormal() {
		try {
			// IDeviceDiscoveryService.createScheduledTask
			IScheduledTaskInfo TaskToSchedule = deviceDiscoveryService
					.createScheduledTask(super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			TaskToSchedule.setStartTime(super.setupScheduledTime(2));
			TaskToSchedule.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
			TaskToSchedule.setTaskName(TEST_TASK_NAME);

			// The info returned by schedule, not TaskToSchedule, is the key for the listing lookup
			// that follows.
			IScheduledTaskInfo taskInfo = taskSchedulerService.schedule(TaskToSchedule);
			// check scheduler
			IScheduledTaskInfo scheduledTask = super.getScheduledTask(taskInfo, listingManagerService);

			super.assertScheduledTask(scheduledTask);

			// ITaskSchedulerService.remove
			taskSchedulerService.remove(scheduledTask);

		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "testCreateScheduledTask(broadcast): exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Expects schedule to reject a task whose end time comes from setupScheduledTime(2) while its
	 * start comes from setupScheduledTime(3). Any TaskManagerException passes whatever its code,
	 * and any other exception fails the test.
	 */
	public void testSchedulerEndTimeIsEarlierThanStartTime() {
		String functionName = "testSchedulerEndTimeIsEarlierThanStartTime";
		IScheduledTaskInfo taskToSchedule = null;

		try {
			taskToSchedule = deviceDiscoveryService.createScheduledTask(
					super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			taskToSchedule.setStartTime(super.setupScheduledTime(3));
			taskToSchedule
					.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
			taskToSchedule.setTaskName(TEST_TASK_NAME);
			taskToSchedule.setEndTime(super.setupScheduledTime(2));

			taskSchedulerService.schedule(taskToSchedule);
			fail("Exception should be thrown");

		} catch (TaskManagerException e) {
			assertTrue("This is expected exception", true);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		} finally {
			try {
				// Looks up the task built in the try; a non-null result means schedule stored it
				// despite the reversed times, so it is removed.
				IScheduledTaskInfo testTask = super.getScheduledTask(taskToSchedule,
						listingManagerService);
				if (testTask != null) {
					taskSchedulerService.remove(testTask);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
				fail(e.getMessage());
			}
		}
	}

	/**
	 * Schedules the same task object twice and expects the second call to fail with code
	 * DuplicateEntry.
	 */
	public void testScheduleDuplicatedTaskEntry() {
		String functionName = "testScheduleDuplicatedTaskEntry";
		IScheduledTaskInfo taskInfo = null;
		IScheduledTaskInfo taskInfo2 = null;

		try {


			IScheduledTaskInfo taskToSchedule = deviceDiscoveryService.createScheduledTask(
					super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			taskToSchedule.setStartTime(super.setupScheduledTime(2));
			taskToSchedule.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
			taskToSchedule.setTaskName(TEST_TASK_NAME);

			taskInfo = taskSchedulerService.schedule(taskToSchedule);
			// When this call throws, taskInfo2 stays null, so the finally block removes only the
			// first stored task.
			taskInfo2 = taskSchedulerService.schedule(taskToSchedule);
			fail("Exception should be thrown");

		} catch (TaskManagerException e) {
			// A TaskManagerException carrying any other code makes this assertion fail instead of
			// passing.
			assertTrue("Duplicate tasks are expected", e.getTaskManagerExceptionCode().equals(TaskManagerException.TaskManagerExceptionCode.DuplicateEntry));
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		} finally {
			try {
				// Each result is removed on its own; both are non-null only if the second schedule
				// returned instead of throwing.
				if (taskInfo != null) {
					taskSchedulerService.remove(taskInfo);
				}
				if (taskInfo2 != null) {
					taskSchedulerService.remove(taskInfo2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
				fail(e.getMessage());
			}
		}
	}

	/**
	 * Checks that a OnceNotScheduled task reaches Expired state, and that scheduling the expired
	 * task again fails with code InvalidState.
	 */
	public void testSchedulerExpiredState(){
		IScheduledTaskInfo scheduledTask = null;
		String functionName = "testSchedulerExpiredState";

		try {
			// IDeviceDiscoveryService.createScheduledTask
			IScheduledTaskInfo TaskToSchedule = deviceDiscoveryService
					.createScheduledTask(super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			TaskToSchedule.setStartTime(super.setupScheduledTime(2));
			TaskToSchedule.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
			TaskToSchedule.setTaskName(TEST_TASK_NAME);

			IScheduledTaskInfo taskInfo = taskSchedulerService.schedule(TaskToSchedule);

			//wait for the task to have expired status
			try {
				// The wait is a fixed 500 ms, and an interrupted sleep is ignored, so the state
				// check below runs after at most that delay whether or not the scheduler has
				// finished.
				Thread.sleep(500);
			} catch (Exception e) {
			}

			// check scheduler
			scheduledTask = super.getScheduledTask(taskInfo, listingManagerService);
			// The state is read from the object returned by the listing lookup made after the
			// wait, not from the info returned by schedule.
			assertTrue("The completed scheduled task state should be expired",
					scheduledTask.getState().equals(IScheduledTaskInfo.ScheduledTaskStateEnum.Expired));

			//Scheduling the expired task should throw the exception
			taskSchedulerService.schedule(scheduledTask);
			// Reached only if rescheduling returned normally; on the expected path, control jumps
			// to the TaskManagerException handler.
			fail("Scheduler in Expired state cannot be scheduled");

		} catch (TaskManagerException e) {
			assertTrue("scheduling should fail due to expired operation", e.getTaskManagerExceptionCode()
					.equals(TaskManagerException.TaskManagerExceptionCode.InvalidState));
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "testCreateScheduledTask(broadcast): exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		} finally {
			try {
				// scheduledTask is still null if the failure came before the listing lookup.
				// As in the other tests, cleanup then skips remove.
				if (scheduledTask != null) {
					taskSchedulerService.remove(scheduledTask);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
				fail(e.getMessage());
			}
		}

	}

	/**
	 * Pauses a freshly scheduled task, then expects scheduling it again to fail with code
	 * InvalidState.
	 */
	public void testSchedulerPauseState(){
		IScheduledTaskInfo scheduledTask = null;
		String functionName = "testSchedulerPauseState";

		try {
			// IDeviceDiscoveryService.createScheduledTask
			IScheduledTaskInfo taskToSchedule = deviceDiscoveryService.createScheduledTask(
					super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			taskToSchedule.setStartTime(super.setupScheduledTime(2));
			taskToSchedule.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
			taskToSchedule.setTaskName(TEST_TASK_NAME);

			IScheduledTaskInfo taskInfo = taskSchedulerService.schedule(taskToSchedule);
			// check scheduler
			scheduledTask = super.getScheduledTask(taskInfo, listingManagerService);
			assertTrue(	"The completed scheduled task state should be in Normal state",
					scheduledTask.getState().equals(IScheduledTaskInfo.ScheduledTaskStateEnum.Normal));

			//pause the task
			taskSchedulerService.pause(scheduledTask);
			// No new lookup is made after pause, so this reads the state of the same object that
			// was passed to pause.
			assertTrue(	"The completed scheduled task state should be in Paused state",
					scheduledTask.getState().equals(IScheduledTaskInfo.ScheduledTaskStateEnum.Paused));

			//Scheduling the task in Pause state should throw the exception
			taskSchedulerService.schedule(scheduledTask);
			fail("Scheduler in Paused state cannot be scheduled");

		} catch (TaskManagerException e) {
			assertTrue("scheduling should fail due to Paused operation", e.getTaskManagerExceptionCode()
					.equals(TaskManagerException.TaskManagerExceptionCode.InvalidState));
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "testCreateScheduledTask(broadcast): exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		} finally {
			try {
				// The same null case applies here: a failure before the lookup leaves
				// scheduledTask null, and remove is then skipped.
				if (scheduledTask != null) {
					taskSchedulerService.remove(scheduledTask);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
				fail(e.getMessage());
			}
		}

	}


	/**
	 * Follows testSchedulerPauseState up to the pause, but also runs the base class assertion on
	 * the schedule result, and ends without rescheduling.
	 */
	public void testSchedulerPause() {
		IScheduledTaskInfo scheduledTask = null;
		String functionName = "testPause";

		try {

			//IDeviceDiscoveryService.createScheduledTask
			IScheduledTaskInfo taskToSchedule = deviceDiscoveryService
					.createScheduledTask(super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			taskToSchedule.setStartTime(super.setupScheduledTime(2));
			taskToSchedule.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
			taskToSchedule.setTaskName(TEST_TASK_NAME);

			// The base class assertion below is applied to this returned info directly, before any
			// listing lookup.
			IScheduledTaskInfo taskInfo = taskSchedulerService.schedule(taskToSchedule);

			//check whether the task was created successfully
			super.assertScheduledTask(taskInfo);

			//check the state of the scheduler whether it is Normal or not
			scheduledTask = super.getScheduledTask(taskInfo, listingManagerService);
			assertTrue(	"The completed scheduled task state should be in Normal state",
					scheduledTask.getState().equals(IScheduledTaskInfo.ScheduledTaskStateEnum.Normal));

			//pause the task
			taskSchedulerService.pause(scheduledTask);
			assertTrue(	"The completed scheduled task state should be in Paused state",
					scheduledTask.getState().equals(IScheduledTaskInfo.ScheduledTaskStateEnum.Paused));

		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "testCreateScheduledTask(broadcast): exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		} finally {
			try {
				if (scheduledTask != null) {
					taskSchedulerService.remove(scheduledTask);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
				fail(e.getMessage());
			}
		}
	}

	/**
	 * Walks one task from Normal to Paused and back to Normal, checking the state after each call
	 * on the same looked-up object that pause and resume receive.
	 */
	public void testSchedulerResume() {
		IScheduledTaskInfo scheduledTask = null;
		String functionName = "testResume";

		try {
			IScheduledTaskInfo taskToSchedule = deviceDiscoveryService.createScheduledTask(
					super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			taskToSchedule.setStartTime(super.setupScheduledTime(2));
			taskToSchedule.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
			taskToSchedule.setTaskName(TEST_TASK_NAME);
			IScheduledTaskInfo taskInfo = taskSchedulerService.schedule(taskToSchedule);

			// check scheduler
			scheduledTask = super.getScheduledTask(taskInfo, listingManagerService);
			assertTrue("The completed scheduled task state should be in Normal state",
					scheduledTask.getState().equals(IScheduledTaskInfo.ScheduledTaskStateEnum.Normal));

			//pause task
			taskSchedulerService.pause(scheduledTask);
			assertTrue("The completed scheduled task state should be in Paused state",
					scheduledTask.getState().equals(IScheduledTaskInfo.ScheduledTaskStateEnum.Paused));

			//resume
			taskSchedulerService.resume(scheduledTask);
			assertTrue("The completed scheduled task state should be in Normal state",
					scheduledTask.getState().equals(IScheduledTaskInfo.ScheduledTaskStateEnum.Normal));

		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "testCreateScheduledTask(broadcast): exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		} finally {
			try {
				if (scheduledTask != null) {
					taskSchedulerService.remove(scheduledTask);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
				fail(e.getMessage());
			}
		}

	}

	/**
	 * Schedules a task, then changes its recurrence to OnceNotScheduled and its name on the same
	 * local object and passes it to update. The test expects the info that update returns to carry
	 * the new name.
	 */
	public void testSchedulerUpdate() {
		String functionName = "testUpdate";
		IScheduledTaskInfo taskInfo = null;

		try {
			IScheduledTaskInfo taskToSchedule = deviceDiscoveryService.createScheduledTask(
					super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			taskToSchedule.setStartTime(super.setupScheduledTime(2));
			taskToSchedule.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
			taskToSchedule.setTaskName(TEST_TASK_NAME);

			//schedule(create new task)
			 taskInfo = taskSchedulerService.schedule(taskToSchedule);
			// update the task
			taskToSchedule.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
			taskToSchedule.setTaskName("testUpdateTask");
			// update receives the local object that was given to schedule, not the info that
			// schedule returned.
			taskInfo = taskSchedulerService.update(taskToSchedule);

			assertTrue("Scheduler name should be testUpdateTask",
					taskInfo.getTaskName().equals("testUpdateTask"));

		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "testCreateScheduledTask(broadcast): exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		} finally {
			try {
				// taskInfo holds the update result, or the schedule result if update failed, so
				// the cleanup lookup targets the last version the service returned.
				IScheduledTaskInfo scheduledTask = super.getScheduledTask(taskInfo, listingManagerService);
				if (scheduledTask != null) {
					taskSchedulerService.remove(scheduledTask);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
				fail(e.getMessage());
			}
		}

	}

	/**
	 * Schedules a task and confirms the listing service finds it, then removes it. The test then
	 * expects a lookup with the info returned by remove to give null.
	 */
	public void testSchedulerRemove() {
		String functionName = "testRemove";
		IScheduledTaskInfo taskInfo = null;

		try {

			// IDeviceDiscoveryService.createScheduledTask
			IScheduledTaskInfo taskToSchedule = deviceDiscoveryService
					.createScheduledTask(super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			taskToSchedule.setStartTime(super.setupScheduledTime(2));
			taskToSchedule.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
			taskToSchedule.setTaskName(TEST_TASK_NAME);

			//schedule(create new task)
			taskInfo = taskSchedulerService.schedule(taskToSchedule);
			assertNotNull(taskInfo);
			super.assertScheduledTask(taskInfo);

			//check the scheduler is actually created
			IScheduledTaskInfo taskToCheck = super.getScheduledTask(taskInfo, listingManagerService);
			// This lookup must succeed before remove runs, so the null check after removal
			// compares against a task known to have been stored.
			assertNotNull(taskToCheck);

			//remove the task which was created above
			IScheduledTaskInfo taskRemoved = taskSchedulerService.remove(taskInfo);

			//check whether the task was successfully removed
			taskToCheck = super.getScheduledTask(taskRemoved, listingManagerService);
			// The finally block removes the task if a failure comes between schedule and remove,
			// so nothing stays stored under TEST_TASK_NAME.
			assertNull("Removed task didn't removed", taskToCheck);

		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		} finally {
			try {
				// After a successful remove the lookup gives null and nothing more is removed; the
				// guard on taskInfo skips the lookup entirely when schedule never returned.
				if (taskInfo != null) {
					IScheduledTaskInfo scheduledTask = super.getScheduledTask(taskInfo, listingManagerService);
					if (scheduledTask != null) {
						taskSchedulerService.remove(scheduledTask);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
				fail(e.getMessage());
			}
		}
	}
}
