/*
 * Exercises the CSV discovery service by running a discovery task over host names read from a
 * classpath CSV resource, and by reading the algorithm id and parameters. The constructor fills
 * static fields that all instances share, and setUp fails when any of them is still null.
 * getTaskParameterMap loads the resource through the base class parser, requires at least one
 * host, and packs the host list, the file name and the connection settings under the CSV algorithm
 * id. The run test then starts the task, waits for it, and checks both its state and the
 * discovered devices.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.devicemgt.discovery;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.devicemanagement.discovery.ICsvDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;

import org.osgi.service.log.LogService;

public class CsvProtocolTestCases extends TestDiscoveryBase {

	private static LogService logService;
	private static IDeviceDiscoveryService deviceDiscoveryService;

	private static IListingManagerService listingManagerService;

	private static ITaskManagerService taskManagerService;

	private static ITaskSchedulerService taskSchedulerService;

	/**
	 * The leading slash makes Class.getResourceAsStream resolve the path from the classpath root
	 * rather than from this class's package.
	 */
	private static String NORMAL_CSV_FILE = "/TestFiles/DeviceDiscovery/testCSV.csv";

	private static ICompletedTaskInfoService completedTaskInfoService;

	public CsvProtocolTestCases() {

	}

	public CsvProtocolTestCases(LogService logService_p,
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
		assertNotNull(logService);
		assertNotNull(deviceDiscoveryService);
		assertNotNull(listingManagerService);
		assertNotNull(taskManagerService);
		assertNotNull(taskSchedulerService);
		assertNotNull(completedTaskInfoService);
	}

	/**
	 * Overridden with an empty body, so no base-class teardown runs after these tests.
	 */
	@Override
	public void tearDown() {

	}

	// Runs a CSV discovery task to completion and checks the discovered
	// devices.
	public void testCreateRunnableTask() {

		// Prefix used to tag the error log entry written by the catch below.
		String functionName = "CsvProtocolTestCases(createRunnableTask)";

		try {

			ITask discoveryTask = deviceDiscoveryService.createRunnableTask(
					super.getXoaSiteConnectionSetting(),
					getTaskParameterMap(NORMAL_CSV_FILE));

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
			// Assertion failures inside the try are Errors and bypass this handler; only service
			// exceptions are logged here.
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	// Gets the algorithm's id associated with this service.
	public void testGetAlgorithm() {

		String algorithm = deviceDiscoveryService.getAlgorithm();

		assertNotNull(algorithm);

	}

	// Gets the algorithm's supported parameters.
	public void testGetParameters() {

		Collection<IProperty<?>> properties = deviceDiscoveryService
				.getParameters(IDeviceDiscoveryAlgorithms.Csv.getId());

		// Only a non-null collection is required; its contents are not checked.
		assertNotNull(properties);
	}

	/**
	 * Returns a one-entry map keyed by the CSV algorithm id, whose value lists the host-list
	 * property, the file-name property and the connection settings, in that order.
	 */
	private Map<String, Collection<IProperty<?>>> getTaskParameterMap(
			String csvFile) {
		Map<String, Collection<IProperty<?>>> parameterMap = new Hashtable<String, Collection<IProperty<?>>>();
		InputStream csvStream = null;
		try {

			// getResourceAsStream returns null rather than throwing when the path is not on the
			// classpath.
			csvStream = CsvProtocolTestCases.class
					.getResourceAsStream(csvFile);

			Collection<String> hosts = super.processCsvFile(csvStream);

			// An empty host list fails the test here; this AssertionFailedError is not caught by
			// the Exception handler below.
			assertTrue("CVS file is empty", hosts.size() > 0);

			Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();

			// The host-list property is built ad hoc from a name string instead of a parameter
			// constant; the raw cast lets it hold a collection of strings.
			IProperty<Collection<String>> hostListCollection = (IProperty) new PropertyImpl(
					"HostListDiscoveryIps");

			algorithmParams.add(hostListCollection
					.createPropertyWithValue(hosts));

			// The original resource path is also sent as the CSV file name parameter.
			algorithmParams
					.add(ICsvDiscoveryParameters.CsvFileName
							.createPropertyWithValue(csvFile));
			algorithmParams.add(getConnectionSettings(listingManagerService));
			parameterMap.put(IDeviceDiscoveryAlgorithms.Csv.getId(),
					algorithmParams);
		}

		catch (Exception e) {
			e.printStackTrace();
			logService
					.log(LogService.LOG_ERROR,
							"CsvProtocolTestCases(getTaskParameterMap): exception: "
									+ e.getMessage(), e);
			// Because fail throws, the return is reached only when all three properties were
			// built.
			fail(e.getMessage());
		}

		return parameterMap;
	}
}
