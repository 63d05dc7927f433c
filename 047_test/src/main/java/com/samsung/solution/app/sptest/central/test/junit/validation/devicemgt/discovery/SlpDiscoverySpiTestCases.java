/*
 * Runs an SLP discovery as an immediately started task rather than a scheduled one.
 * getTaskParameterMap builds the SLP parameters, and createRunnableTask turns them into a task.
 * The task manager starts it and waits in waitForComplete, and the listed devices are checked
 * afterwards. The services sit in static fields set only by the six-argument constructor, so setUp
 * passes only once some instance was built that way.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.devicemgt.discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.discovery.ISlpDiscoveryParameters;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;

import org.osgi.service.log.LogService;

public class SlpDiscoverySpiTestCases extends TestDiscoveryBase
{
	private static LogService logService;
	/**
	 * Reference to the device discovery service.
	 */
	private static IDeviceDiscoveryService deviceDiscoveryService;

	private static IListingManagerService listingManagerService;
	private static ITaskManagerService taskManagerService;
	private static ITaskSchedulerService taskSchedulerService;
	private static ICompletedTaskInfoService completedTaskInfoService;

	public SlpDiscoverySpiTestCases()
	{
		
	}
	/**
	 * Assigns the static fields, so the services become visible to every instance, including those
	 * made by the no-argument constructor.
	 */
	public SlpDiscoverySpiTestCases(	LogService logService_p, IDeviceDiscoveryService deviceDiscoveryService_p,
										IListingManagerService listingManagerService_p,
										ITaskManagerService taskManagerService_p,
										ITaskSchedulerService taskSchedulerService_p,
										ICompletedTaskInfoService completedTaskInfoService_p)
	{
		logService = logService_p;
		deviceDiscoveryService = deviceDiscoveryService_p;
		listingManagerService = listingManagerService_p;
		taskManagerService = taskManagerService_p;
		taskSchedulerService = taskSchedulerService_p;
		completedTaskInfoService = completedTaskInfoService_p;
	}

	/**
	 * Fails before the test body if any service is still unset.
	 */
	public void setUp()
	{

		assertNotNull(logService);
		assertNotNull(deviceDiscoveryService);
		assertNotNull(listingManagerService);
		assertNotNull(taskManagerService);
		assertNotNull(taskSchedulerService);
		assertNotNull(completedTaskInfoService);
	}

	/**
	 * Test create runnable task.
	 */
	public void testCreateRunnableTask()
	{
		// Used only as the prefix of the error log message.
		String functionName = "SlpProtocolTestCases(createRunnableTask)";
		try
		{
			// Now create a runnable task
			ITask discoveryTask = deviceDiscoveryService.createRunnableTask(super.getXoaSiteConnectionSetting(),
					getTaskParameterMap(255, DEFAULT_MULTICAST_ADDRESSES));
			// Start the discovery task
			taskManagerService.start(discoveryTask);
			// Wait for the device discovery to finish
			boolean bComplete = taskManagerService.waitForComplete(discoveryTask);
			// waitForComplete must return true, and the task must then report FINISHED, before the
			// devices are read.
			assertEquals(true, bComplete);
			assertTrue(discoveryTask.getTaskState().equals(ITask.RunningTaskState.FINISHED));
			List<IDevice> devices = getDevices(listingManagerService);
			super.assertDiscoveredDevices(devices);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	private Map<String, Collection<IProperty<?>>> getTaskParameterMap(int slpRadius, String multiCastAddresses)
	{
		Map<String, Collection<IProperty<?>>> parameterMap = new Hashtable<String, Collection<IProperty<?>>>();
		try
		{
			// Set up the discovery parameters
			Integer multicastRadius = slpRadius;
			Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
			algorithmParams.add(ISlpDiscoveryParameters.Radius.createPropertyWithValue(multicastRadius));
			// All multicast addresses go in as a single semicolon-separated string, not a
			// collection.
			algorithmParams
					.add(ISlpDiscoveryParameters.MulicastAddress.createPropertyWithValue(multiCastAddresses));
			algorithmParams.add(super.getConnectionSettings(listingManagerService));

			// One entry keyed by the Slp algorithm id, holding the radius, the addresses and the
			// connection settings in that order.
			parameterMap.put(IDeviceDiscoveryAlgorithms.Slp.getId(), algorithmParams);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "SlpProtocolTestCases(getTaskParameterMap): exception: "
					+ e.getMessage(), e);
			// fail throws, so the return below runs only after the map was filled.
			fail(e.getMessage());
		}
		return parameterMap;
	}

	/**
	 * This static field is initialized when the class loads, so it is already set when
	 * testCreateRunnableTask reads it, even though it is declared last.
	 */
	private static String DEFAULT_MULTICAST_ADDRESSES = "239.255.255.253;224.0.1.60;224.0.1.127;224.0.23.1;224.0.23.2";

}
