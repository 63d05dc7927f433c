/*
 * Tests IP range discovery through the injected device discovery service. One test schedules a
 * single-run discovery over four hard-coded address ranges, waits for it, checks the devices
 * found, then restarts the task and removes its records. Two smaller tests only require
 * getAlgorithm, and getParameters for the IpRange id, to return non-null. The services are static
 * fields written only by the six-argument constructor, so setUp fails until some instance has been
 * built with it.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.devicemgt.discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.discovery.IpRangeDiscoveryParameters;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IpRange;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;

import org.osgi.service.log.LogService;

/**
 * Ip range protocol test cases.
 * 
 */
public class IpRangeProtocolTestCases extends TestDiscoveryBase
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

    public IpRangeProtocolTestCases()
    {
    }

    /**
     * Stores into static fields, so every instance, including one made by the no-argument
     * constructor, uses the services passed to the most recent call.
     */
    public IpRangeProtocolTestCases(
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
    
    /**
     * Fails at once if any of the six services was never injected, instead of at its first use
     * inside a test.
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
     * Nothing to release here: the test removes its own scheduled task and completed record.
     */
    public void tearDown()
    {
    }
    
    public void testCreateScheduledTask()
    {
        try
        {
            // setup parameters
            Collection<IpRange> ipRangeList = new ArrayList<IpRange>();
            // Begin equals end, so this range names one address. The following ranges share their
            // endpoints, so .40, .60 and .80 each appear in two ranges.
            ipRangeList.add(new IpRange("203.0.113.40", "203.0.113.40"));
            ipRangeList.add(new IpRange("203.0.113.40", "203.0.113.60"));
            ipRangeList.add(new IpRange("203.0.113.60", "203.0.113.80"));
            ipRangeList.add(new IpRange("203.0.113.80", "203.0.113.100"));
            // The map is keyed by the IpRange algorithm id, which is how the discovery service
            // picks the algorithm and its parameters.
            Map<String, Collection<IProperty<?>>> paramMap = getTaskParameterMap(ipRangeList);
            // Now create the schedulded task
            IScheduledTaskInfo scheduledTask = deviceDiscoveryService.createScheduledTask(
                super.getXoaSiteConnectionSetting(), paramMap);
            // setup the scheduled time
            scheduledTask.setStartTime(super.setupScheduledTime(2));
            // schedule the task
            scheduledTask.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
            scheduledTask.setTaskName("JUnitTestCreateScheduledTask");
            IScheduledTaskInfo taskInfo = taskSchedulerService
                .schedule(scheduledTask);
            assertNotNull(taskInfo);
            // Wait for the task to be completed
            ICompletedTaskInfo taskCompleted = super.waitForScheduledTaskComplete(
                scheduledTask, listingManagerService, logService);
            // A null completion record is reported here as a failed discovery.
            assertNotNull("No device was discovered. This task failed", taskCompleted);
            assertTrue("Task failed", taskCompleted.getTaskState().equals(
                CompletedTaskStateEnum.CompletedNoErrors));
            List<IDevice> devices = getDevices(listingManagerService);
            super.assertDiscoveredDevices(devices);

            // Restart the task and check.
            ITask restartTask = taskManagerService.restart(taskCompleted);
            try
            {
                Thread.sleep(500);
            }
            catch (Exception e)
            {
            }
            assertTrue("restarted completed task is not running", restartTask.getTaskState()
                .equals(ITask.RunningTaskState.RUNNING));
            // Removing the completed record must leave getCompletedTasks for this scheduled task
            // empty.
            completedTaskInfoService.remove(taskCompleted);
            List<ICompletedTaskInfo> completedTasks = super.getCompletedTasks(taskInfo,
                listingManagerService);
            assertTrue("Completed task is not removed.", completedTasks.size() == 0);
            // Cleanup runs only when every step above succeeded; an exception skips it and goes to
            // the catch block.
            taskSchedulerService.remove(taskInfo);
        }
        catch (Exception e)
        {
            // Exceptions are printed, logged with their stack trace and converted into a failure
            // by fail.
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR,
                "IpRangeProtocolTestCases(IpRange Protocol): exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }
    
    public void testGetAlgorithm()
    {
        // Only the presence of an algorithm name is checked; its value is not compared.
        String algorithm = deviceDiscoveryService.getAlgorithm();
        assertNotNull(algorithm);
    }

    public void testGetParameters()
    {
        // Checks only that the IpRange parameter definitions are non-null, so an empty collection
        // also passes.
        Collection<IProperty<?>> properties = deviceDiscoveryService
            .getParameters(IDeviceDiscoveryAlgorithms.IpRange.getId());
        assertNotNull(properties);
    }

    private Map<String, Collection<IProperty<?>>> getTaskParameterMap(Collection<IpRange> ipRangeList)
    {
        // Hashtable rejects a null key, so a null algorithm id makes put throw, and the catch
        // block turns that into a test failure.
        Map<String, Collection<IProperty<?>>> parameterMap = new Hashtable<String, Collection<IProperty<?>>>();
        try
        {
            // Set up the discovery parameters
            Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
            algorithmParams.add(IpRangeDiscoveryParameters.IpRangeParam
                .createPropertyWithValue(ipRangeList));
            algorithmParams.add(getConnectionSettings(listingManagerService));
            // One entry holds the range collection followed by the connection settings from the
            // listing manager.
            parameterMap.put(IDeviceDiscoveryAlgorithms.IpRange.getId(), algorithmParams);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR,
                "CsvProtocolTestCases(getTaskParameterMap): exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
        // fail throws, so this return is only reached when the map was filled.
        return parameterMap;
    }
}
