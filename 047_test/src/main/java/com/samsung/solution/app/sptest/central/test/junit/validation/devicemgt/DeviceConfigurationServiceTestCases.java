/*
 * Tests the device configuration service using services passed to the parameterized constructor
 * and kept in static fields. setUp asserts that every injected service is non-null. One test
 * writes a Location value to at most one listed device through a runnable configuration task, then
 * runs a data-collection task with the same arguments and reads the device back to compare the
 * value. The other test schedules a one-time configuration task for the listed devices, checks the
 * callback parameters derived from it and removes the scheduled task afterwards.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.devicemgt;

import java.util.List;
import java.util.Vector;

import net.obsalio.devicemanagement.IDeviceConfigurationService;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.IDeviceDiscoveryService;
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

public class  DeviceConfigurationServiceTestCases extends DeviceMgmtTestBase{
	
	/**
	 * The fields are static so that an instance made with the no-argument constructor still sees
	 * the services stored by an earlier call to the parameterized constructor.
	 */
	private static LogService 						logService;
	private static IDeviceDiscoveryService 			deviceDiscoveryService;
	private static IListingManagerService 			listingManagerService;
	private static ITaskManagerService 				taskManagerService;
	
	private static ITaskSchedulerService 			taskSchedulerService;
	private static ICompletedTaskInfoService  		completedTaskInfoService;
	private static IProviderManagerSpiService		providerManagerSpiService;
	private static IDeviceConfigurationService		deviceConfigurationService;

	
	
	private static IDeviceDataCollectionService deviceDataCollectionService;
	

	/**
	 * Assigns nothing, so setUp fails unless a parameterized instance was constructed before.
	 */
	public DeviceConfigurationServiceTestCases(){
		
	}
	
	public  DeviceConfigurationServiceTestCases(LogService logService_p,
			IDeviceDiscoveryService deviceDiscoveryService_p,
			IListingManagerService listingManagerService_p,
			ITaskManagerService taskManagerService_p,
			ITaskSchedulerService taskSchedulerService_p,
			ICompletedTaskInfoService completedTaskInfoService_p,
			IDeviceDataCollectionService deviceDataCollectionService_p,
			IDeviceConfigurationService deviceConfigurationService_p,
			IProviderManagerSpiService providerManagerSpiService_p){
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
    	// Each check runs before any test body, so a missing service fails here instead of as a
    	// NullPointerException later.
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
    ** The purpose of this test is to configure (Location) for one device
    */
    
    public void testCreateRunnableTaskWithDevices(){

    	
    	try{
	    	String configuredValue = "APSL Irvine Junit Test";
	    	
			IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
	 		assertNotNull(listingService);
	 		
	 		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 10, null, null);
	 		assertNotNull(queryFilter);
	 		
	 		List<Long> deviceResourceIdList = listingService.getResourceIdList(queryFilter);
	 		assertNotNull(deviceResourceIdList);
	 		
	 		
	 		
	 		// The property list holds a single Location property carrying the test string, shared
	 		// by both tasks below.
	 		List<IProperty<?>> configProperties = new Vector<IProperty<?>>();
	 		
	 		configProperties.add(IDeviceProperties.Location.createPropertyWithValue(configuredValue));

	 		List<Long> devicesToConfigure = null;
	 		// With ids such as [5, 8, 9], subList(0, 1) yields [5], a view of the first id only.
	 		// An empty list is passed on unchanged, so both tasks still run and the read-back
	 		// below is skipped.
	 		if(deviceResourceIdList.size() > 0 ){
	 			devicesToConfigure = deviceResourceIdList.subList(0, 1);
	 		}
	 		else{
	 			devicesToConfigure = deviceResourceIdList;
	 		}
	 					
	 		ITask runnableTask = deviceConfigurationService.createRunnableTask(devicesToConfigure, configProperties);
	 		assertNotNull(runnableTask);
	    	
	 		// start is followed by waitForComplete, so the next task and the read-back only happen
	 		// after this configuration task has finished.
	 		taskManagerService.start(runnableTask);
	 		
	 		taskManagerService.waitForComplete(runnableTask);
	 		
	 		// The data-collection task reuses the same device list and property list and is also
	 		// waited on before the device is read.
	 		runnableTask = deviceDataCollectionService.createRunnableTask(devicesToConfigure, configProperties);
	 		assertNotNull(runnableTask);		
	 		
	 		taskManagerService.start(runnableTask);
	 		
	 		taskManagerService.waitForComplete(runnableTask);
	 		if(devicesToConfigure.size() > 0){

	 			// The device is looked up by its resource id property, using the single id that
	 			// was configured.
	 			IDevice configuredDevice = listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), devicesToConfigure.get(0));
		 		assertNotNull(configuredDevice);
		 		// Passes only if the stored Location equals the exact string written by the
		 		// configuration task.
		 		assertEquals(configuredValue, configuredDevice.getPropertyValue(IDeviceProperties.Location));
	 		}
	 		
	 		
    	}
    	catch(Exception e){	    		
    		// Any exception is printed, logged at error level with its cause, and then reported as
    		// a test failure with its message.
    		e.printStackTrace();
    		logService.log(LogService.LOG_ERROR, "DeviceConfigurationServiceTestCases(testCallBackProperties): exception: " + e.getMessage(), e);		 			
    		fail( e.getMessage());
    	}		 			
    }
    
    /*
    ** The purpose of this test is to creat a call back  Param for a scheduled task and
    ** retrieve it back
    */
    public void testCreateCallBackParamForScheduledTask(){

    	
    	try{
    		
	    	String configuredValue = "APSL Irvine Junit Test";
 		
	    	IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
	 		assertNotNull(listingService);
	 		
	 		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null, null);
	 		assertNotNull(queryFilter);
	 		
	 		List<Long> deviceResourceIdList = listingService.getResourceIdList(queryFilter);
	 		assertNotNull(deviceResourceIdList);

	 		List<IProperty<?>> configProperties = new Vector<IProperty<?>>();
	 		
	 		configProperties.add(IDeviceProperties.Location.createPropertyWithValue(configuredValue));
	 		

	 		// Unlike the runnable test, every id returned by the listing, possibly none, goes into
	 		// the scheduled task.
	 		IScheduledTaskInfo scheduledTask = deviceConfigurationService.createScheduledTask(deviceResourceIdList, configProperties);
	 		assertNotNull(scheduledTask);
	 		// The start time comes from the base class helper; the task is then marked to run once
	 		// and given a fixed name.
	 		scheduledTask.setStartTime(super.setupScheduledTime(2));

	 		
	 		scheduledTask.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
	 		scheduledTask.setTaskName("JUnitTestDeviceConfigScheduledTask");
	 		
	 		// The info returned by schedule, not the one built above, is used for both the
	 		// callback lookup and the removal.
	 		IScheduledTaskInfo taskInfo = taskSchedulerService.schedule(scheduledTask);
	 		assertNotNull(taskInfo);
	 		
	 		// The inner try with finally removes the scheduled task even when a callback assertion
	 		// fails or the lookup throws, so it does not remain in the scheduler after the test.
	 		try{
	 		IDeviceServiceTypeCallBackParam callBackParam = deviceConfigurationService.getCallBackProperties(taskInfo);
	 		assertNotNull(callBackParam);
	 		// Only checks that the device id list and the property list are present; their
	 		// contents are not compared with what was scheduled.
	 		assertNotNull(callBackParam.getDeviceResourceIds());
	 		assertNotNull(callBackParam.getProperties());
	 		}
	 		finally{
	 		// remove task that was scheduled
	 		taskSchedulerService.remove(taskInfo);
	 		}
	 		
	 		
	 	
	 		
    	}
    	catch(Exception e){	    		
    		e.printStackTrace();
    		logService.log(LogService.LOG_ERROR, "DeviceConfigurationServiceTestCases(testCallBackProperties): exception: " + e.getMessage(), e);		 			
    		fail( e.getMessage());
    	}		 		
    }
    
    
	
}
