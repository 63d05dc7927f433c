/*
 * Runs a scheduled IP range discovery end to end against injected services. getTaskParameterMap
 * builds the parameter map, and deviceDiscoveryService.createScheduledTask turns it into a task
 * that is scheduled to run once. The test then waits for the task, checks the discovered devices,
 * restarts the task and removes its records. The services live in static fields that only the
 * six-argument constructor writes, so instances made with the no-argument constructor use whatever
 * an earlier instance stored, and setUp fails until that has happened.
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

public class IpRangeDiscoverySpiServiceTestCases extends TestDiscoveryBase
{
    private static LogService logService;
    private static IDeviceDiscoveryService deviceDiscoveryService;
    private static IListingManagerService listingManagerService;
    private static ITaskManagerService taskManagerService;
    private static ITaskSchedulerService taskSchedulerService;
    private static ICompletedTaskInfoService completedTaskInfoService;

    public IpRangeDiscoverySpiServiceTestCases()
    {

    }

    /**
     * Writes static fields rather than per-instance state, so the services passed here are the
     * ones every later instance of this class will see.
     */
    public IpRangeDiscoverySpiServiceTestCases(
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
     * Checks that all six services are set, so a missing one fails here rather than as a
     * NullPointerException inside the test.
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

    public void testCreateScheduledTask()
    {
        try
        {
            // setup parameters
            Collection<IpRange> ipRangeList = new ArrayList<IpRange>();
            // The discovery covers this single range, whose bounds come from the base-class helper
            // called with 100 and 150.
            ipRangeList.add(new IpRange(super.GetLocalIpAddressRangeBegin(100), super.GetLocalIpAddressRangeBegin(150)));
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
            // After the completed record is removed, getCompletedTasks for this scheduled task
            // must come back empty, or the test fails.
            completedTaskInfoService.remove(taskCompleted);
            List<ICompletedTaskInfo> completedTasks = super.getCompletedTasks(taskInfo,
                listingManagerService);
            assertTrue("Completed task is not removed.", completedTasks.size() == 0);

            // Reached only when every step above succeeded; any exception jumps to the catch block
            // and leaves the scheduled task registered.
            taskSchedulerService.remove(taskInfo);
        }
        catch (Exception e)
        {
            // Any exception is printed, logged with its stack trace and turned into a test failure
            // by fail.
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR,
                "IpRangeProtocolTestCases(IpRange Protocol): exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    private Map<String, Collection<IProperty<?>>> getTaskParameterMap(Collection<IpRange> ipRangeList)
    {
        // Hashtable rejects null keys, so a null algorithm id makes put throw, and the catch block
        // turns that into a failure.
        Map<String, Collection<IProperty<?>>> parameterMap = new Hashtable<String, Collection<IProperty<?>>>();
        try
        {
            // Set up the discovery parameters
            Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
            algorithmParams.add(IpRangeDiscoveryParameters.IpRangeParam
                .createPropertyWithValue(ipRangeList));
            algorithmParams.add(getConnectionSettings(listingManagerService));
            // The map has one entry: the IpRange algorithm id mapped to two properties, the range
            // collection and the connection settings read through the listing manager.
            parameterMap.put(IDeviceDiscoveryAlgorithms.IpRange.getId(), algorithmParams);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR,
                "CsvProtocolTestCases(getTaskParameterMap): exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
        // fail throws, so this return is reached only on success, with the single-entry map.
        return parameterMap;
    }
}
