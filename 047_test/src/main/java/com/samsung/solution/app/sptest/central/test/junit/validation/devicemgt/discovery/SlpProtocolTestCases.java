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

/**
 * SlpProtocolTestCases is the JUnit test case for the SLP discovery service.
 * 
 */
public class SlpProtocolTestCases extends TestDiscoveryBase
{
  /**
   * Static, so services set through the argument constructor are shared with instances JUnit
   * creates through the no-argument constructor.
   */
  private static LogService logService;
  /**
   * Reference to the device discovery service.
   */
  private static IDeviceDiscoveryService deviceDiscoveryService;
  /** Listing manager service */
  private static IListingManagerService listingManagerService;
  private static ITaskManagerService taskManagerService;
  private static ITaskSchedulerService taskSchedulerService;
  private static ICompletedTaskInfoService completedTaskInfoService;

  /**
   * Constructor.
   */
  public SlpProtocolTestCases()
  {
  }

  /**
   * Constructor.
   * 
   * @param logService_p
   *          LogService
   * @param deviceDiscoveryService_p
   *          Discovery service
   * @param listingManagerService_p
   *          Listing manager service
   * @param completedTaskInfoService_p
   *          CompletedTaskInfoService
   * @param taskManagerService_p
   *          TaskManagerService
   * @param taskSchedulerService_p
   *          TaskSchedulerService
   */
  public SlpProtocolTestCases(
    LogService logService_p,
    IDeviceDiscoveryService deviceDiscoveryService_p,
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

  /*
   * (non-Javadoc)
   * 
   * @see junit.framework.TestCase#setUp()
   */
  public void setUp()
  {
    // Stops the test early when a service is missing.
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
    // This label is used only when an exception is logged.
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
      // The task must both complete and end in the FINISHED state. Devices are checked only after
      // that.
      assertEquals(true, bComplete);
      assertTrue(discoveryTask.getTaskState().equals(ITask.RunningTaskState.FINISHED));
      List<IDevice> devices = getDevices(listingManagerService);
      super.assertDiscoveredDevices(devices);
    }
    catch (Exception e)
    {
      // Any exception is printed, logged and turned into a test failure.
      e.printStackTrace();
      logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
      fail(e.getMessage());
    }
  }

  /**
   * Test get algorithm.
   */
  public void testGetAlgorithm()
  {
    // Only checks that the result is not null. The algorithm name is not compared.
    String algorithm = deviceDiscoveryService.getAlgorithm();
    assertNotNull("No agorithm returned", algorithm);
  }

  /**
   * Test get parameters.
   */
  public void testGetParameters()
  {
    // Only checks that a parameter list for the Slp algorithm exists.
    Collection<IProperty<?>> properties = deviceDiscoveryService
        .getParameters(IDeviceDiscoveryAlgorithms.Slp.getId());
    assertNotNull("no properties are defined.", properties);
  }

  /**
   * Return parameter map for task.
   * 
   * @param slpRadius
   *          used for SLP discovery
   * @param multiCastAddresses
   *          used for SLP discovery
   * @return Map<String, Collection<IProperty<?>>> in the form of key/value
   *         pairs
   */
  private Map<String, Collection<IProperty<?>>> getTaskParameterMap(int slpRadius,
    String multiCastAddresses)
  {
    // A null key or value throws in Hashtable, and the catch below turns that into a failure.
    Map<String, Collection<IProperty<?>>> parameterMap = new Hashtable<String, Collection<IProperty<?>>>();
    try
    {
      // Set up the discovery parameters
      Integer multicastRadius = slpRadius;
      Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
      algorithmParams.add(ISlpDiscoveryParameters.Radius.createPropertyWithValue(multicastRadius));
      algorithmParams.add(ISlpDiscoveryParameters.MulicastAddress
          .createPropertyWithValue(multiCastAddresses));
      algorithmParams.add(super.getConnectionSettings(listingManagerService));

      // The key must be the Slp algorithm id so createRunnableTask can find these parameters.
      parameterMap.put(IDeviceDiscoveryAlgorithms.Slp.getId(), algorithmParams);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      logService.log(LogService.LOG_ERROR,
        "SlpProtocolTestCases(getTaskParameterMap): exception: " + e.getMessage(), e);
      fail(e.getMessage());
    }
    return parameterMap;
  }

  /**
   * Default multicast addresses
   */
  private static String DEFAULT_MULTICAST_ADDRESSES = "239.255.255.253;224.0.1.60;224.0.1.127;224.0.23.1;224.0.23.2";
}
