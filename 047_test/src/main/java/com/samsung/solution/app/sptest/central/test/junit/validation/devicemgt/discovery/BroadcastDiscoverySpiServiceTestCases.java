/*
 * Checks that a broadcast discovery task built by the discovery service runs to completion and
 * leaves devices that the base class accepts. The constructor stores the six services in static
 * fields, so every instance of the class shares them. An instance made with the no-argument
 * constructor sees whatever an earlier parameterized call stored, and setUp fails if that call
 * never happened. The single test builds a parameter map, creates and starts the task, blocks
 * until it completes, and then reads the devices back through the listing service.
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
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;

import org.osgi.service.log.LogService;

public class BroadcastDiscoverySpiServiceTestCases extends TestDiscoveryBase {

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

	public BroadcastDiscoverySpiServiceTestCases() {

	}

	public BroadcastDiscoverySpiServiceTestCases(LogService logService_p,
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
		// Each check fails the test before the test body runs if a service was never injected.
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

			// Blocks the test thread until the task manager reports the task done.
			boolean bComplete = taskManagerService
					.waitForComplete(discoveryTask);

			// A false result from waitForComplete fails the test here, before the task state is
			// inspected.
			assertEquals(true, bComplete);

			// Completion alone is not accepted; the task must also have ended in FINISHED.
			assertTrue(discoveryTask.getTaskState().equals(
					ITask.RunningTaskState.FINISHED));

			List<IDevice> devices = getDevices(listingManagerService);

			super.assertDiscoveredDevices(devices);
		} catch (Exception e) {
			// fail throws an AssertionFailedError, which is an Error rather than an Exception, so
			// assertion failures raised inside the try skip this handler and are not logged.
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,
					"DeviceDiscoveryJUnitTest(testCreateRunnableTask): exception: "
							+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Builds a one-entry map keyed by the broadcast algorithm id, whose value holds the subnet
	 * mask property followed by the connection settings property.
	 */
	private Map<String, Collection<IProperty<?>>> getTaskParameterMap(
			String subnetMask) {
		// Hashtable rejects null keys and values, so a null algorithm id throws inside the try and
		// lands in the catch.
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
