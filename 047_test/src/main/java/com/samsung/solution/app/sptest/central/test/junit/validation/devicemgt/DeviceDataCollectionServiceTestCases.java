/*
 * Tests the device data collection service against the running platform services. Each test builds
 * a Location property holding CONFIGURED_VALUE and asks the collection service for a task, either
 * runnable or scheduled, over an explicit device id list or over no list. It then starts the task
 * through the task manager or submits it to the scheduler. The services come in through the
 * argument constructor and are kept in static fields, so setUp only passes after that constructor
 * has run in the same class. Two tests fall back to a broadcast discovery run (getDevices with
 * getTaskParameterMap) when the device listing comes back empty.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.devicemgt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.obsalio.devicemanagement.IDeviceConfigurationService;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.devicemanagement.discovery.IBroadcastDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.spi.provider.IProviderManagerSpiService;

import org.osgi.service.log.LogService;

/**
 * Inherits the listing, discovery-check and scheduling helpers from DeviceMgmtTestBase and reaches
 * them through super so they are not confused with same-named private members here.
 */
public class DeviceDataCollectionServiceTestCases extends DeviceMgmtTestBase {

    // service static members
    private static LogService logService;
    /**
     * Static rather than instance fields: the argument constructor fills them, and every later
     * instance sees the same references, including one built by the no-argument constructor.
     */
    private static IDeviceDiscoveryService deviceDiscoveryService;
    private static IListingManagerService listingManagerService;
    private static ITaskManagerService taskManagerService;
    private static ITaskSchedulerService taskSchedulerService;
    private static ICompletedTaskInfoService completedTaskInfoService;
    private static IProviderManagerSpiService providerManagerSpiService;
    private static IDeviceConfigurationService deviceConfigurationService;
    private static IDeviceDataCollectionService deviceDataCollectionService;     
    /**
     * This Location value is placed in the property list of every collection task these tests
     * create. The runnable test only checks that a Location is present afterwards, not that it
     * equals this text.
     */
    private final static String CONFIGURED_VALUE = "Example Lab Junit Test";

    /**
     * Leaves the static service fields as they are, so an instance built this way only works after
     * some earlier instance was built with the argument constructor; otherwise setUp fails on the
     * first null.
     */
    public DeviceDataCollectionServiceTestCases (){
  
    }

    public DeviceDataCollectionServiceTestCases(LogService logService_p,IDeviceDiscoveryService deviceDiscoveryService_p, IListingManagerService listingManagerService_p, ITaskManagerService taskManagerService_p, ITaskSchedulerService taskSchedulerService_p, ICompletedTaskInfoService completedTaskInfoService_p,IDeviceDataCollectionService deviceDataCollectionService_p,IDeviceConfigurationService deviceConfigurationService_p, IProviderManagerSpiService providerManagerSpiService_p) {

        // Each argument-constructor call overwrites the shared statics, so the most recently
        // constructed instance decides which services all instances use.
        logService = logService_p;
        deviceDiscoveryService = deviceDiscoveryService_p;
        listingManagerService = listingManagerService_p;
        taskManagerService = taskManagerService_p;
        taskSchedulerService = taskSchedulerService_p;
        completedTaskInfoService = completedTaskInfoService_p;
        deviceDataCollectionService = deviceDataCollectionService_p;
        deviceConfigurationService = deviceConfigurationService_p;
        providerManagerSpiService = providerManagerSpiService_p;
      }    
    
    public void setUp() {
        
        // Checks every service up front, so a missing binding shows up as one assertion failure
        // naming the null service rather than as an exception deep inside a test body.
        assertNotNull(logService);
        assertNotNull(deviceDiscoveryService);
        assertNotNull(listingManagerService);
        assertNotNull(taskManagerService);
        assertNotNull(taskSchedulerService);
        assertNotNull(completedTaskInfoService);
        assertNotNull(deviceDataCollectionService);
        assertNotNull(deviceConfigurationService);
        assertNotNull(providerManagerSpiService);

    }

    /*
     * Test for getCallBackProperties(ITask runnableTask)
     * with service type runnable task. 
     */
    public void testCreateCallBackParamForRunnableTask(){
        try {

            // Get all devices.
            IListingService<IDevice> listingService = listingManagerService.<IDevice>getService(IDevice.class.getName());
            // The device listing service is looked up by the IDevice interface name; the same
            // lookup and filter are repeated in each test that needs devices.
            assertNotNull(listingService);
            // The fourth argument is the criteria list, and it is null here, so the filter places
            // no restriction on which devices are listed.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null,null);
            assertNotNull(queryFilter);    
            List<IDevice> devices = listingService.getListing(queryFilter);
            assertNotNull(devices);        
           
            // configure device location
            List<IProperty<?>> configProperties = new Vector<IProperty<?>>();
            configProperties.add(IDeviceProperties.Location.createPropertyWithValue(CONFIGURED_VALUE));
   
            // add device resource id in deviceToCollect, if devices exist.
            List<Long> devicesToCollect = new ArrayList<Long>();
            // With an empty device table devicesToCollect stays empty and the task is still
            // created, so this path also exercises createRunnableTask with an empty id list.
            if (devices.size() > 0){
                devicesToCollect.add(devices.get(0).getResourceId());
            }
                    
            // create the data collection task
            ITask runnableTask = deviceDataCollectionService.createRunnableTask(devicesToCollect,configProperties);
            // The task must exist before start; a null here would otherwise surface as an
            // exception from taskManagerService.start.
            assertNotNull(runnableTask);

            // start the data collection task
            taskManagerService.start(runnableTask);

            /*
             *  retrieve the call back properties
             */
            IDeviceServiceTypeCallBackParam callBackParam = deviceDataCollectionService.getCallBackProperties(runnableTask);
            // The callback parameters are read right after start, without waitForComplete. Only
            // non-null is checked for the parameter object, its device id list and its property
            // list; the ids and the Location value are not compared.
            assertNotNull(callBackParam );
            assertNotNull(callBackParam.getDeviceResourceIds());          
            assertNotNull(callBackParam.getProperties());
            
        } catch (Exception e){
            // Any exception is printed, logged at error level with its cause and turned into a
            // test failure carrying the exception message. The same pattern closes every test in
            // this class.
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "DeviceDataCollectionServiceTestCases(testCallBackProperties): exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }        
    }

    /*
     * Test for getCallBackProperties(IScheduledTaskInfo taskInfo)
     * with service type scheduled task. 
     */
    public void testCreateCallBackParamForScheduledTask(){
        try {
            // get all the devices in database
            IListingService<IDevice> listingService = listingManagerService.<IDevice>getService(IDevice.class.getName());
            assertNotNull(listingService);
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null,null);
            assertNotNull(queryFilter);   
            List<IDevice> devices = listingService.getListing(queryFilter);
            assertNotNull( devices);
    
            // add device resource id in deviceToCollect, if devices exist.
            List<Long> devicesToCollect = new ArrayList<Long>();
            // As in the runnable test, only the first listed device is collected, and an empty
            // listing leaves the id list empty.
            if (devices.size() > 0)
                devicesToCollect.add(devices.get(0).getResourceId());

            // configure device location
            List<IProperty<?>> configProperties = new Vector<IProperty<?>>();
            configProperties.add(IDeviceProperties.Location.createPropertyWithValue(CONFIGURED_VALUE));

            //create scheduled data collection task.
            IScheduledTaskInfo scheduledTask = deviceDataCollectionService.createScheduledTask(devicesToCollect,configProperties);
            assertNotNull(scheduledTask );

            // schedule the data collection task after 2 min
            scheduledTask.setStartTime(super.setupScheduledTime(2));
            // A single run starting two minutes ahead keeps the task in the future while the test
            // inspects it and then removes it in the finally block.
            scheduledTask.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
            scheduledTask.setTaskName("JUnitTestDeviceConfigScheduledTask");  

            
            //save schedule data collection.
            IScheduledTaskInfo taskInfo = taskSchedulerService.schedule(scheduledTask);
            // The info object returned by schedule, not the one built locally, is what
            // getCallBackProperties and remove receive below.
            assertNotNull(taskInfo);
            // The inner try/finally removes the schedule even when the callback lookup or an
            // assertion throws, so a failed run does not leave the task registered with the
            // scheduler.
            try {


            /*
             *  retrieve the call back properties
             */
            IDeviceServiceTypeCallBackParam callBackParam = deviceDataCollectionService.getCallBackProperties(taskInfo);
            assertNotNull(callBackParam );


            /*
             *  assert the call back properties
             */
            assertNotNull(callBackParam.getDeviceResourceIds());          
            // Only presence is asserted; the device ids and properties are not compared with
            // devicesToCollect or configProperties.
            assertNotNull(callBackParam.getProperties());

            } finally {
            // removed schedule 
            taskSchedulerService.remove(taskInfo);
            }
        } catch (Exception e){
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "DeviceDataCollectionServiceTestCases(testCallBackProperties): exception: " + e.getMessage(), e);
            fail(e.getMessage());
        } 
            
       
   
    }



    
    /*
     *  
     *  Test for createRunnableTask(List<Long> devices, List<IProperty<?>> deviceProperties)
     *  and createRunnableTask(List<IProperty<?>> deviceProperties)
     */
    public void testCreateRunnableTaskWithDevices(){
        // Both runnable-task overloads are run one after the other, and the stored devices are
        // then checked for collected properties.
        try {
            // get all the device resource ids in database
            List<Long> devices = null;         
            ITask runnableTask = null;

            IListingService<IDevice> listingService = listingManagerService.<IDevice>getService(IDevice.class.getName());
            assertNotNull(listingService);
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null,null);
            assertNotNull(queryFilter);         
            // getResourceIdList returns only the resource ids, which is the form that
            // createRunnableTask and the later getResourceById lookups take.
            devices = listingService.getResourceIdList(queryFilter);
            assertNotNull( devices );
            
            // discover devices if the device list is empty
            if ( devices.size() <= 0 ){

                // conduct discovery
                getDevices();
                
                //get device list again from database
                devices = listingService.getResourceIdList(queryFilter);
                // getDevices has already asserted that the device listing holds at least one
                // device, so this refetched id list is expected to be non-empty.
                assertNotNull(devices);        

            }
            

            // configure device location
            List<IProperty<?>> configProperties = new Vector<IProperty<?>>();
            configProperties.add(IDeviceProperties.Location.createPropertyWithValue(CONFIGURED_VALUE));
           

            //create runnable data collection task with device list
            runnableTask = deviceDataCollectionService.createRunnableTask(devices,configProperties); 
            // The first run targets exactly the ids listed above.
            assertNotNull(runnableTask);
    
            // start data collection
            taskManagerService.start(runnableTask);
            // Waiting for the first run to complete before creating the second keeps the two
            // collection runs sequential rather than overlapping on the same devices.
            taskManagerService.waitForComplete(runnableTask);
       
            

            // create runnable data collection task with all the available device
            runnableTask = deviceDataCollectionService.createRunnableTask(configProperties); 
            // The overload without a device list leaves the choice of devices to the service. Its
            // run is also awaited, so the checks below see the state after both runs.
            assertNotNull(runnableTask);
    
            // start data collection
            taskManagerService.start(runnableTask);
            taskManagerService.waitForComplete(runnableTask);
            
            // verify the collected device properties
            for (Long deviceResourceId : devices) {
                // Each device id from the listing is re-read by resource id, and HostName,
                // Location and IpAddress must all be set. Only their presence is checked, so a
                // Location other than CONFIGURED_VALUE still passes.
                IDevice device = listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), deviceResourceId);                
                assertNotNull(device.getPropertyValue(IDeviceProperties.HostName));
                assertNotNull(device.getPropertyValue(IDeviceProperties.Location));
                assertNotNull(device.getPropertyValue(IDeviceProperties.IpAddress));

            }           
           
           
        } catch (Exception e){
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "DeviceDataCollectionServiceTestCases(testCallBackProperties): exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }        
        
    }
    
    

      
    /*
     * Test for  
     * createScheduledTask(List<Long> devices, List<IProperty<?>> properties)
     */
    public  void testCreateScheduledTaskWithDevices(){
        try {
            List<Long> devices = null;         
            
            IListingService<IDevice> listingService = listingManagerService.<IDevice>getService(IDevice.class.getName());
            assertNotNull(listingService);
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null,null);
            assertNotNull(queryFilter);         
            devices = listingService.getResourceIdList(queryFilter);
            // Same lookup and discovery fallback as the runnable test, so scheduling always
            // receives the ids currently stored.
            assertNotNull( devices );
            
            // discover devices if the device list is empty
            if ( devices.size() <= 0 ){

                // conduct discovery
                getDevices();
                
                //get device list again from database
                devices = listingService.getResourceIdList(queryFilter);
                assertNotNull(devices);        

            }
            
            // configure device location
            List<IProperty<?>> configProperties = new Vector<IProperty<?>>();
            configProperties.add(IDeviceProperties.Location.createPropertyWithValue(CONFIGURED_VALUE));
           
             
            
            //create scheduled data collection task 
            IScheduledTaskInfo scheduledTask = deviceDataCollectionService.createScheduledTask(devices,configProperties); 
            assertNotNull(scheduledTask);
            // setupScheduledTime(2) adds two minutes to the current time. At 10:59 the minute
            // field becomes 61, and the lenient Calendar normalizes it to 11:01.
            scheduledTask.setStartTime(super.setupScheduledTime(2));
            scheduledTask.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
            scheduledTask.setTaskName("JUnitTestDeviceDataCollectionScheduledTask");            
            IScheduledTaskInfo taskInfo = taskSchedulerService.schedule(scheduledTask);
    
            //remove the scheduled data collection task
            assertNotNull(taskInfo);
            // Removal follows right after a successful schedule and the null check, and no run is
            // awaited. The test therefore covers creating and registering the task, not the
            // collection itself.
            taskSchedulerService.remove(taskInfo);  
            
  
           
        } catch (Exception e){
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "DeviceDataCollectionServiceTestCases(testCallBackProperties): exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }        
    }
    

    /*
     * Test for  
     * createScheduledTask(List<IProperty<?>> properties)
     */
    public void testCreateScheduledTaskWithoutDevices(){
                
        try {
            // configure device location
            List<IProperty<?>> configProperties = new Vector<IProperty<?>>();
            configProperties.add(IDeviceProperties.Location.createPropertyWithValue(CONFIGURED_VALUE));
                
            //create scheduled data collection task with all the devices in data base
            IScheduledTaskInfo scheduledTask = deviceDataCollectionService.createScheduledTask(configProperties); 
            // The overload without a device list is scheduled ten minutes ahead and removed at
            // once, so only its creation and registration are exercised.
            assertNotNull(scheduledTask);
            scheduledTask.setStartTime(super.setupScheduledTime(10));
            scheduledTask.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
            scheduledTask.setTaskName("JUnitTestDeviceConfigScheduledTask");            
            IScheduledTaskInfo taskInfo = taskSchedulerService.schedule(scheduledTask);
    
            //remove the scheduled data collection task
            assertNotNull(taskInfo);
            taskSchedulerService.remove(taskInfo);        

        } catch (Exception e){
            e.printStackTrace();
            // The log prefix here differs from the other tests, so error entries from this test
            // can be told apart.
            logService.log(LogService.LOG_ERROR, "testCreateScheduledTaskWithoutDevices(testCallBackProperties): exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }        
    }

    
    
    /*
     * Test for  
     * update(IScheduledTaskInfo task) of the task scheduler service
     */
    public void testUpdateScheduledTask(){
        try {
            // get the list of device resource id
            IListingService<IDevice> listingService = listingManagerService.<IDevice>getService(IDevice.class.getName());
            assertNotNull(listingService);
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null,null);
            assertNotNull(queryFilter);
            // Unlike the two device tests above, there is no discovery fallback, so an empty id
            // list is passed straight to createScheduledTask.
            List<Long> devices = listingService.getResourceIdList(queryFilter);
            assertNotNull(devices);
            
            // configure device location
            List<IProperty<?>> configProperties = new Vector<IProperty<?>>();
            configProperties.add(IDeviceProperties.Location.createPropertyWithValue(CONFIGURED_VALUE));
            
            //create scheduled data collection
            IScheduledTaskInfo scheduledTask = deviceDataCollectionService.createScheduledTask(devices,configProperties);
            assertNotNull(scheduledTask);
            
            //schedule after 10 minute
            scheduledTask.setStartTime(super.setupScheduledTime(10));
            scheduledTask.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
            scheduledTask.setTaskName("JUnitTestDeviceConfigScheduledTask");  

            //submit the schedule data collection task
            IScheduledTaskInfo taskInfo = taskSchedulerService.schedule(scheduledTask);
            assertNotNull(taskInfo);
            
            // get the task information
            IScheduledTaskInfo taskToUpdate = super.getScheduledTask(taskInfo,listingManagerService);
            // The task is re-read through the scheduled task listing, so the rename is applied to
            // the stored record rather than to the object handed to schedule.
            assertNotNull(taskToUpdate);

            // update the name of scheduled data collection
            taskToUpdate.setTaskName("JUnitTestDeviceDataCollectionScheduledTask-update");
            // update returns the scheduler's view of the changed task, which is used for
            // verification and for the final removal.
            IScheduledTaskInfo updatedTask = taskSchedulerService.update(taskToUpdate);
            assertNotNull(updatedTask);

            
            IScheduledTaskInfo updatedTaskInfoVerify = super.getScheduledTask(updatedTask, listingManagerService);
            // A second lookup by the updated task's resource id confirms that the new name was
            // stored, not just set on the local object.
            assertTrue(updatedTaskInfoVerify.getTaskName().equals("JUnitTestDeviceDataCollectionScheduledTask-update"));            
            
            // removed the  schedule data collection task
            taskSchedulerService.remove(updatedTask); 
        } catch (Exception e){
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "DeviceDataCollectionServiceTestCases(testCallBackProperties): exception: " + e.getMessage(), e);
            fail(e.getMessage());
        } 

    }

    
    
    // support function
    /*
     * Run a broadcast discovery and validate the discovered devices
     */
    private void getDevices(){
        // This private no-argument helper is separate from the inherited
        // getDevices(IListingManagerService); it runs discovery first and only then calls the
        // inherited one through super.
        String functionName = "Get Devices ";
        try {                
            // create broadcast discovery task with parameters.
            ITask discoveryTask = 
                deviceDiscoveryService.createRunnableTask( 
                        super.getXoaSiteConnectionSetting(), 
                        getTaskParameterMap("255.255.255.255"));
            
            // start device discovery task
            taskManagerService.start(discoveryTask);
            
            // wait for completion of task
            boolean bComplete = taskManagerService.waitForComplete(discoveryTask);
            // waitForComplete must report true and the task must end in FINISHED. A discovery that
            // does not report completion, or ends in another state, fails the test before any
            // device is inspected.
            assertEquals(true, bComplete);
            assertTrue(discoveryTask.getTaskState().equals(ITask.RunningTaskState.FINISHED));
   
            // validate discovered devices
            List<IDevice> devices = super.getDevices(listingManagerService);
            // The check covers the whole device listing, not just the newly found devices, so
            // every stored device must also carry HostName and Location.
            super.assertDiscoveredDevices(devices);
                

        } catch(Exception e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + "Exception " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }
    
    
    
    /*
     * Get parameters for the broadcast discovery task 
     */
    private Map<String, Collection<IProperty<?>>> getTaskParameterMap(String subnetMask) {

        // Maps a discovery algorithm id to that algorithm's parameters. Only the broadcast
        // algorithm gets an entry here, and it holds the subnet mask property followed by the SNMP
        // settings property from getConnectionSettings.
        Map<String, Collection<IProperty<?>>> parameterMap = new Hashtable<String, Collection<IProperty<?>>>();
        try {
                
            Collection<IProperty<?>> propertyList = new ArrayList<IProperty<?>>();
            propertyList.add(IBroadcastDiscoveryParameters.SubNetMask.createPropertyWithValue(subnetMask));
            propertyList.add(getConnectionSettings(listingManagerService));
            // The broadcast algorithm's id is the key under which the discovery service receives
            // this parameter list.
            parameterMap.put(IDeviceDiscoveryAlgorithms.Broadcast.getId(), propertyList);

        } catch (Exception e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "getTaskParameterMap: exception: " + e.getMessage(), e); 
            fail(e.getMessage());
        }
        
        return parameterMap;
        
    }
    
    
    
}
