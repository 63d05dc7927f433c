/*
 * Exercises the broadcast discovery service by running a discovery task, updating a scheduled
 * task, and reading the algorithm id and its parameters. The constructor fills static fields that
 * every instance shares, and setUp fails when any of them is still null. Each task-based test
 * builds its parameters through getTaskParameterMap, which pairs the subnet mask with connection
 * settings from the listing service. The update test ends by removing the task it scheduled, but
 * only when every earlier step has passed.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.devicemgt.discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.devicemanagement.discovery.IBroadcastDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;

import org.osgi.service.log.LogService;

public class BroadcastProtocolTestCases extends TestDiscoveryBase {

	private static LogService logService;
	private static IDeviceDiscoveryService deviceDiscoveryService;

	private static IListingManagerService listingManagerService;

	private static ITaskManagerService taskManagerService;

	private static ITaskSchedulerService taskSchedulerService;

	private static ICompletedTaskInfoService completedTaskInfoService;

	/**
	 * Sent as the value of the broadcast algorithm's subnet mask parameter.
	 */
	private static String SUBNET_MASK_255 = "255.255.255.255";

	public BroadcastProtocolTestCases() {

	}

	public BroadcastProtocolTestCases(LogService logService_p,
			IDeviceDiscoveryService deviceDiscoveryService_p,
			IListingManagerService listingManagerService_p,
			ITaskManagerService taskManagerService_p,
			ITaskSchedulerService taskSchedulerService_p,
			ICompletedTaskInfoService completedTaskInfoService_p) {

		logService = logService_p;
		deviceDiscoveryService = deviceDiscoveryService_p;

		listingManagerService = listingManagerService_p;
		taskManagerService = taskManagerService_p;
		taskSchedulerService = taskSchedulerService_p;
		completedTaskInfoService = completedTaskInfoService_p;

	}

	@Override
	public void setUp() {
		// Each check fails the test before its body runs if the matching service was never
		// injected.
		assertNotNull(logService);
		assertNotNull(deviceDiscoveryService);
		assertNotNull(listingManagerService);
		assertNotNull(taskManagerService);
		assertNotNull(taskSchedulerService);
		assertNotNull(completedTaskInfoService);
	}

	// Runs a broadcast discovery task to completion and checks the
	// discovered devices.
	public void testCreateRunnableTask() {
		try {
			ITask discoveryTask = deviceDiscoveryService.createRunnableTask(
					super.getXoaSiteConnectionSetting(),
					getTaskParameterMap(SUBNET_MASK_255));

			taskManagerService.start(discoveryTask);

			boolean bComplete = taskManagerService
					.waitForComplete(discoveryTask);

			// A false result from waitForComplete fails here, before the task state is checked.
			assertEquals(true, bComplete);

			// The task must have ended in FINISHED, not merely completed.
			assertTrue(discoveryTask.getTaskState().equals(
					ITask.RunningTaskState.FINISHED));

			List<IDevice> devices = getDevices(listingManagerService);

			super.assertDiscoveredDevices(devices);
		} catch (Exception e) {
			// Assertion failures inside the try are Errors, so they bypass this handler; only
			// exceptions thrown by the services are logged and then turned into a failure.
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,
					"DeviceDiscoveryJUnitTest(testCreateRunnableTask): exception: "
							+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	// Schedules a discovery task, updates it through the discovery service
	// and checks the updated name.
	public void testUpdateScheduledTask() {
		try {
			
			// The service builds the task info from the connection setting and a one-entry
			// parameter map; the scheduler does not see it until schedule is called.
			IScheduledTaskInfo scheduledTask  = deviceDiscoveryService.createScheduledTask(super.getXoaSiteConnectionSetting(), getTaskParameterMap(SUBNET_MASK_255));

			// The start time, recurrence and name must be set before scheduling, since the name
			// check below compares against the value set here.
			scheduledTask.setStartTime(super.setupScheduledTime(2));

			scheduledTask.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
			scheduledTask.setTaskName("JUnitTestCreateScheduledTask");
			
			// The scheduler returns its own task info, which is then used to look the task up
			// again.
			IScheduledTaskInfo taskInfo = taskSchedulerService
					.schedule(scheduledTask);

			assertNotNull(taskInfo);
			
			// Re-reading the task confirms that the scheduler stored it, not just that schedule
			// returned an object.
			IScheduledTaskInfo task = super.getScheduledTask(taskInfo,
					listingManagerService);
			assertNotNull(task);

			assertTrue(
					"Retrieved scheduled task has different name. "
							+ task.getTaskName(), task.getTaskName().equals(
							"JUnitTestCreateScheduledTask"));
			
			// These edits are made on the re-read copy and take effect only through
			// updateScheduledTask below.
			task.setTaskName("JUnitTestCreateScheduledTask-Update");
			task.setStartTime(super.setupScheduledTime(2));
			task.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
			
			// A freshly built parameter map is passed, so the update carries both the new task
			// settings and the algorithm parameters.
			IScheduledTaskInfo updatedTask = deviceDiscoveryService.updateScheduledTask(task, super.getXoaSiteConnectionSetting(), getTaskParameterMap(SUBNET_MASK_255));
			
			// Looked up again so the name check reflects what was stored, not the object returned
			// by the update.
			updatedTask = super.getScheduledTask(updatedTask, listingManagerService);
			
			assertNotNull("Updated task is null", updatedTask);
			
			assertTrue(updatedTask.getTaskName().equals("JUnitTestCreateScheduledTask-Update"));

			// Cleanup runs only on success; an earlier assertion or exception leaves the scheduled
			// task in place.
			taskSchedulerService.remove(updatedTask);
			
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,
					"testUpdateScheduledTask(broadcast): exception: "
							+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	// Gets the algorithm's id associated with this service.
	public void testGetAlgorithm() {

		// Only checks that an id is returned, not its value.
		String algorithm = deviceDiscoveryService.getAlgorithm();

		assertNotNull(algorithm);

	}

	// Gets the algorithm's supported parameters.
	public void testGetParameters() {

		// Asks for the broadcast algorithm's supported parameters by id; only a non-null result is
		// required.
		Collection<IProperty<?>> properties = deviceDiscoveryService
				.getParameters(IDeviceDiscoveryAlgorithms.Broadcast.getId());

		assertNotNull(properties);
	}

	/**
	 * Builds a one-entry map keyed by the broadcast algorithm id, holding the subnet mask property
	 * and then the connection settings property.
	 */
	private Map<String, Collection<IProperty<?>>> getTaskParameterMap(
			String subnetMask) {
		Map<String, Collection<IProperty<?>>> parameterMap = new Hashtable<String, Collection<IProperty<?>>>();

		try {

			Collection<IProperty<?>> propertyList = new ArrayList<IProperty<?>>();

			propertyList
					.add(IBroadcastDiscoveryParameters.SubNetMask
							.createPropertyWithValue(subnetMask));
			propertyList.add(getConnectionSettings(listingManagerService));

			parameterMap.put(
					IDeviceDiscoveryAlgorithms.Broadcast.getId(),
					propertyList);

		} catch (Exception e) {
			e.printStackTrace();
			logService
					.log(LogService.LOG_ERROR,
							"BroadcastProtocolTestCases(getTaskParameterMap): exception: "
									+ e.getMessage(), e);
			// Because fail throws, the return below is reached only when both properties were
			// built.
			fail(e.getMessage());
		}

		return parameterMap;
	}
}
