/*
 * Checks that the discovery service can create both a runnable task and a scheduled task for the
 * broadcast algorithm and for the CSV algorithm. The tests only assert that each created object is
 * non-null, and nothing is started, scheduled or waited on. The constructor fills static service
 * fields that every instance shares, and setUp fails when any of them is still null. Two private
 * builders produce the per-algorithm parameter maps, and each create call gets its own freshly
 * built map.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.devicemgt.discovery;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.devicemanagement.discovery.IBroadcastDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.ICsvDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;

import org.osgi.service.log.LogService;

public class DiscoveryServiceTestCases extends TestDiscoveryBase {

	/**
	 * Sent as the value of the broadcast algorithm's subnet mask parameter.
	 */
	private static String SUBNET_MASK_255 = "255.255.255.255";

	/**
	 * A classpath-root resource path, read by getCsvTaskParameterMap and also passed on as the CSV
	 * file name parameter.
	 */
	private static String NORMAL_CSV_FILE = "/TestFiles/DeviceDiscovery/testCSV.csv";

	private static LogService logService;
	private static IDeviceDiscoveryService deviceDiscoveryService;

	private static IListingManagerService listingManagerService;

	private static ITaskManagerService taskManagerService;

	private static ITaskSchedulerService taskSchedulerService;

	private static ICompletedTaskInfoService completedTaskInfoService;

	public DiscoveryServiceTestCases() {

	}

	public DiscoveryServiceTestCases(LogService logService_p,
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

	/**
	 * Overridden with an empty body, so no base-class teardown runs after these tests.
	 */
	@Override
	public void tearDown() {

	}

	//Creates runnable and scheduled device discovery tasks for the Broadcast algorithm.
	public void testBroadcast() {
		try {
			// The runnable task is only created and checked for null; it is never started.
			ITask discoveryTask = deviceDiscoveryService.createRunnableTask(
					super.getXoaSiteConnectionSetting(),
					getBroadcastTaskParameterMap(SUBNET_MASK_255));

			assertNotNull(discoveryTask);

			// A second map is built rather than reusing the first, so the two tasks share no
			// parameter collection.
			IScheduledTaskInfo scheduledTaskInfo = deviceDiscoveryService
					.createScheduledTask(super.getXoaSiteConnectionSetting(),
							getBroadcastTaskParameterMap(SUBNET_MASK_255));

			assertNotNull(scheduledTaskInfo);

		} catch (Exception e) {
			// This handler fails with a prefixed message but, unlike testCsv, writes no log entry;
			// assertion failures in the try skip it entirely.
			e.printStackTrace();
			fail("CsvProtocolTestCases(testBroadcast) msg: " + e.getMessage());
		}
	}

	//Creates runnable and scheduled device discovery tasks for the CSV algorithm.
	public void testCsv() {

		String functionName = "CsvProtocolTestCases(testCsv)";

		try {

			// Building the CSV map reads and parses the resource file, so each of the two calls in
			// this test reads it once.
			ITask discoveryTask = deviceDiscoveryService.createRunnableTask(
					super.getXoaSiteConnectionSetting(),
					getCsvTaskParameterMap(NORMAL_CSV_FILE));

			assertNotNull(discoveryTask);

			IScheduledTaskInfo scheduledTask = deviceDiscoveryService
					.createScheduledTask(super.getXoaSiteConnectionSetting(),
							getCsvTaskParameterMap(NORMAL_CSV_FILE));

			assertNotNull(scheduledTask);

		} catch (Exception e) {
			e.printStackTrace();
			// Only service exceptions reach this point; failed assertions are Errors and propagate
			// without being logged.
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Returns a one-entry map keyed by the broadcast algorithm id, holding the subnet mask
	 * property followed by the connection settings property.
	 */
	private Map<String, Collection<IProperty<?>>> getBroadcastTaskParameterMap(
			String subnetMask) {
		// Hashtable rejects null keys and values, so a null algorithm id throws inside the try and
		// reaches the catch.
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
			fail(e.getMessage());
		}

		return parameterMap;
	}

	/**
	 * Returns a one-entry map keyed by the CSV algorithm id, holding the host-list property, the
	 * file-name property and the connection settings, in that order.
	 */
	private Map<String, Collection<IProperty<?>>> getCsvTaskParameterMap(
			String csvFile) {
		Map<String, Collection<IProperty<?>>> parameterMap = new Hashtable<String, Collection<IProperty<?>>>();
		InputStream csvStream = null;
		try {

			// getResourceAsStream returns null rather than throwing when the path is not on the
			// classpath.
			csvStream = DiscoveryServiceTestCases.class
					.getResourceAsStream(csvFile);

			Collection<String> hosts = super.processCsvFile(csvStream);

			// An empty host list fails the test at this point, before any property is built.
			assertTrue("CVS file is empty", hosts.size() > 0);

			Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();

			// The host-list property is built from a name string, and the raw cast lets it carry a
			// collection of strings.
			IProperty<Collection<String>> hostListCollection = (IProperty) new PropertyImpl(
					"HostListDiscoveryIps");

			algorithmParams.add(hostListCollection
					.createPropertyWithValue(hosts));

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
			// Because fail throws, the return below is reached only when all three properties were
			// built.
			fail(e.getMessage());
		}

		return parameterMap;
	}
}
