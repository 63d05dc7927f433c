package com.samsung.solution.app.sptest.central.test.junit.validation.scheduler;

import java.util.List;

import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITask.RunningTaskState;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;

import org.osgi.service.log.LogService;

/**
 * Test case for the scheduler's task state transitions. It checks each transition twice: on the
 * task object returned by the task manager, and on the listing service's copy found by resource
 * id.
 */
public class ActiveTaskTest extends SchedulerBase {
	/**
	 * The services are static, so whatever the constructor with arguments stores stays set for
	 * every instance made with the no-argument constructor as well.
	 */
	private static LogService         logService = null;
	private static IDeviceDiscoveryService     deviceDiscoveryService = null;
	private static IListingManagerService      listingManagerService = null;
	private static ITaskManagerService         taskManagerService = null;
	private static ITaskSchedulerService       taskSchedulerService = null;
	
	public ActiveTaskTest() {		
		super();
	}
	
	/**
	 * Each argument overwrites a static field, so the most recent instance built with services
	 * decides which services every instance of this class uses.
	 */
	public ActiveTaskTest(LogService logService_p, 
						   IDeviceDiscoveryService deviceDiscoveryService_p,
						   IListingManagerService listingManagerService_p,
						   ITaskManagerService         taskManagerService_p,
						   ITaskSchedulerService       taskSchedulerService_p) {
		super();
		
		logService = logService_p;
		deviceDiscoveryService = deviceDiscoveryService_p;
		listingManagerService = listingManagerService_p;
		taskManagerService = taskManagerService_p;
		taskSchedulerService = taskSchedulerService_p;
	}
	
	/**
	 * Fails every test early if the constructor with services was never called, because all the
	 * static services would still be null.
	 */
	public void setUp() {
		assertNotNull(logService);
		assertNotNull(deviceDiscoveryService);
		assertNotNull(listingManagerService);
		assertNotNull(taskManagerService);	
		assertNotNull(taskSchedulerService);	
	}
	
	/*
	 * 1. create a runnable task
	 * 2. pause task 
	 * 3. start task
	 * 4. resume task
	 */
	public void testActiveTaskStart() {
		final String functionName = "ActiveTaskTest(testActiveTaskStart)";
		
		try {
			// The host id and parameter map come from SchedulerBase. A new task is expected to be
			// in WAITFORSTART until start is called.
			ITask TaskToRun = deviceDiscoveryService.createRunnableTask(super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			assertTrue(TaskToRun.getTaskState().equals(RunningTaskState.WAITFORSTART));
			
			// pause the task
			taskManagerService.pause(TaskToRun);
			assertTrue("Task is not paused", TaskToRun.getTaskState().equals(RunningTaskState.PAUSED));
			
			// The task is started while it is still paused, so the listing service should report
			// it but the state should not yet be RUNNING.
			taskManagerService.start(TaskToRun);
			
			// get the the task from listing service to confirm
			List<ITask> runningTasks = super.getRunningTasks(TaskToRun, listingManagerService);
			assertNotNull(runningTasks);
			// The lookup is by resource id, so exactly one entry is expected. Zero means the
			// listing has not seen the task, and more than one means the id is shared.
			assertTrue("No active tasks found.", runningTasks.size() == 1);
			
			taskManagerService.resume(TaskToRun);
			assertTrue("Task is not active", TaskToRun.getTaskState().equals(RunningTaskState.RUNNING));
			
			// This is the listing service's copy read before resume. Checking RUNNING on it
			// assumes the listing entry reflects the resume that happened afterwards.
			ITask currentTask = runningTasks.get(0);
			assertTrue("Task is not running", currentTask.getTaskState().equals(RunningTaskState.RUNNING));
			
			// remove test task
			taskManagerService.stop(TaskToRun);
		}
		catch(Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}
	
	/*
	 * 1. create a runnable task
	 * 2. start task
	 * 3. verify the task state is running from the listing service
	 * 4. stop task and so the state to stopping
	 */
	public void testActiveTaskStopFromRunning() {
		final String functionName = "ActiveTaskTest(testActiveTaskStopFromRunning)";
		
		try {
			ITask TaskToRun = deviceDiscoveryService.createRunnableTask(super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			assertTrue(TaskToRun.getTaskState().equals(RunningTaskState.WAITFORSTART));
			
			// start the task
			ITask updatedTask = taskManagerService.start(TaskToRun);
			
			// wait task to running state
			try {
				// Gives the task time to move from start into RUNNING. An interruption only
				// shortens the wait, and the RUNNING check below may then fail.
				Thread.sleep(500);
			} catch (Exception e) {
				// continue
			}
			
			assertTrue("Task is not running", updatedTask.getTaskState().equals(RunningTaskState.RUNNING));
			
			// get the the task from listing service to confirm
			List<ITask> activeTasks = super.getRunningTasks(TaskToRun, listingManagerService);
			// get(0) throws IndexOutOfBoundsException on an empty listing. The catch block below
			// reports that as a test failure.
			assertNotNull(activeTasks.get(0));
			assertTrue("Task is not running", activeTasks.get(0).getTaskState().equals(RunningTaskState.RUNNING));
			
			// stop the task
			updatedTask = taskManagerService.stop(updatedTask);
			// stop on a running task is expected to go to STOPPING first, not straight to
			// FINISHED.
			assertTrue("Task is not stopping", updatedTask.getTaskState().equals(RunningTaskState.STOPPING));
			
			// get the the task from listing service to confirm
			activeTasks = super.getRunningTasks(TaskToRun, listingManagerService);
			assertNotNull(activeTasks.get(0));
			assertTrue("Task is not stopping", activeTasks.get(0).getTaskState().equals(RunningTaskState.STOPPING));
		} catch(Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}
	
	/*
	 * 1. create a runnable task
	 * 2. start the task
	 * 3. pause the task
	 * 4. stop the task
	 */
	public void testActiveTaskStopFromPaused() {
		final String functionName = "ActiveTaskTest(testActiveTaskStopFromPaused)";
		
		try {
			ITask TaskToRun = deviceDiscoveryService.createRunnableTask(super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			assertTrue(TaskToRun.getTaskState().equals(RunningTaskState.WAITFORSTART));
			
			// start the task
			ITask updatedTask = taskManagerService.start(TaskToRun);
			
			// wait task to running state
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				// continue
			}
			
			assertTrue("Task is not running", updatedTask.getTaskState().equals(RunningTaskState.RUNNING));
			
			// get the the task from listing service to confirm
			List<ITask> activeTasks = super.getRunningTasks(TaskToRun, listingManagerService);
			assertNotNull(activeTasks.get(0));
			assertTrue("Task is not running", activeTasks.get(0).getTaskState().equals(RunningTaskState.RUNNING));
			
			// pause the task
			updatedTask = taskManagerService.pause(updatedTask);
			// Pausing a running task must give PAUSED, and the listing service must agree before
			// stop is tried.
			assertTrue("Task is not running", updatedTask.getTaskState().equals(RunningTaskState.PAUSED));
			
			// get the the task from listing service to confirm
			activeTasks = super.getRunningTasks(TaskToRun, listingManagerService);
			assertNotNull(activeTasks.get(0));
			assertTrue("Task is not running", activeTasks.get(0).getTaskState().equals(RunningTaskState.PAUSED));
			
			// stop the task
			updatedTask = taskManagerService.stop(updatedTask);
			assertTrue("Task is not stopping", updatedTask.getTaskState().equals(RunningTaskState.STOPPING));
			
			// get the the task from listing service to confirm
			activeTasks = super.getRunningTasks(TaskToRun, listingManagerService);
			assertNotNull(activeTasks.get(0));
			assertTrue("Task is not stopping", activeTasks.get(0).getTaskState().equals(RunningTaskState.STOPPING));
		} catch(Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}
	
	/*
	 * 1. create a runnable task
	 * 2. stop task and so the state to finish. 
	 */
	public void testActiveTaskStopFromWaitForStart() {
		final String functionName = "ActiveTaskTest(testActiveTaskStopFromWaitForStart)";
		
		try {
			ITask TaskToRun = deviceDiscoveryService.createRunnableTask(super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			assertTrue(TaskToRun.getTaskState().equals(RunningTaskState.WAITFORSTART));
					
			// stop the task
			ITask updatedTask = taskManagerService.stop(TaskToRun);
			// A task that was never started is expected to go straight to FINISHED on stop, with
			// no STOPPING step.
			assertTrue("Task is not finsihed", updatedTask.getTaskState().equals(RunningTaskState.FINISHED));
		} catch(Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}
	
	/*
	 * 1. create a runnable task
	 * 2. pause task and so the state to pause. 
	 */
	public void testActiveTaskPauseFromWaitForStart() {
		final String functionName = "ActiveTaskTest(testActiveTaskPauseFromWaitForStart)";
		
		try {
			ITask taskToRun = deviceDiscoveryService.createRunnableTask(super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			assertTrue(taskToRun.getTaskState().equals(RunningTaskState.WAITFORSTART));
					
			// pause the task
			ITask updatedTask = taskManagerService.pause(taskToRun);
			// Pausing is allowed from WAITFORSTART.
			assertTrue("Task is not finsihed", updatedTask.getTaskState().equals(RunningTaskState.PAUSED));
			
			// remove test task
			taskManagerService.stop(taskToRun);
		} catch(Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}
	
	/*
	 * 1. create a runnable task
	 * 2. start the task
	 * 3. stop the task
	 * 4. stop the task again
	 */
	public void testActiveTaskStopFromStopping() {
		final String functionName = "ActiveTaskTest(testActiveTaskStopFromStopping)";
		
		try {
			ITask taskToRun = deviceDiscoveryService.createRunnableTask(super.getXoaSiteConnectionSetting(), super.getTaskParameterMap());
			assertTrue(taskToRun.getTaskState().equals(RunningTaskState.WAITFORSTART));
			
			// start the task
			ITask updatedTask = taskManagerService.start(taskToRun);
			
			// wait task to running state
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				// continue
			}
			
			assertTrue("Task is not running", updatedTask.getTaskState().equals(RunningTaskState.RUNNING));
			
			// get the the task from listing service to confirm
			List<ITask> activeTasks = super.getRunningTasks(taskToRun, listingManagerService);
			assertNotNull(activeTasks.get(0));
			assertTrue("Task is not running", activeTasks.get(0).getTaskState().equals(RunningTaskState.RUNNING));
			
			// stop the task
			updatedTask = taskManagerService.stop(updatedTask);
			assertTrue("Task is not stopping", updatedTask.getTaskState().equals(RunningTaskState.STOPPING));
			
			// get the the task from listing service to confirm
			activeTasks = super.getRunningTasks(taskToRun, listingManagerService);
			// check if is stopping or finished
			if (activeTasks != null && activeTasks.size() == 1)
				assertTrue("Task is not stopping", 
						activeTasks.get(0).getTaskState().equals(RunningTaskState.STOPPING) 
						|| activeTasks.get(0).getTaskState().equals(RunningTaskState.FINISHED) );
			
			// stop the task again
			updatedTask = taskManagerService.stop(updatedTask);
			// A second stop while the task is stopping is expected to leave the state at STOPPING,
			// or FINISHED if the task has already completed, and not throw.
			assertTrue("Task is not stopping", 
					updatedTask.getTaskState().equals(RunningTaskState.STOPPING) 
					|| updatedTask.getTaskState().equals(RunningTaskState.FINISHED));
		} catch(Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

}
