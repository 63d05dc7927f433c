/*
 * Test helper that simulates device discovery by filling in device property sets, creating a
 * discovery task from them, starting it and waiting for it to finish. The services sit in static
 * fields, so they are shared by every instance and set only by the three-argument constructor;
 * with the no-arg constructor alone, every method that uses a service fails. The usual order is
 * getMapParameters, then createTask with its result, then startTask, then waitForComplete.
 */
package com.samsung.solution.app.sptest.central.test.devicemgt.provider.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.lang.RandomStringUtils;
import org.osgi.service.log.LogService;

public class SimulatedDeviceDiscoveryHelperUtil {
	private static IDeviceDiscoveryService deviceDiscoveryService;
	private static ITaskManagerService taskManagerService;
	private static LogService logService;
	
	/**
	 * No-arg constructor
	 */
	public SimulatedDeviceDiscoveryHelperUtil(){
	    //no-arg
	}
	
	public SimulatedDeviceDiscoveryHelperUtil(IDeviceDiscoveryService deviceDiscoveryService,
	                                           ITaskManagerService taskManagerService, LogService logService){
	    // Writing a static field through this means the most recently constructed instance sets
	    // the services for all instances.
	    this.deviceDiscoveryService = deviceDiscoveryService;
	    this.taskManagerService = taskManagerService;
	    this.logService = logService;
	}
	
	
	
	
    public ITask createTask(Map<String, Collection<IProperty<?>>> parameterMap){
        ITask task = null;
        try {
            // The connection setting always reports host id remote1, whatever the parameters are.
            IXoaSiteConnectionSetting xoaSiteConnectionSetting = new IXoaSiteConnectionSetting(){
                @Override
                public String getHostId() {
                    return "remote1";
                }
            };
            // A task is returned only when it is non-null and still in WAITFORSTART; any other
            // state falls through to the final null.
            if((task = deviceDiscoveryService.createRunnableTask(xoaSiteConnectionSetting, parameterMap)) != null){
                
                if(task.getTaskState() == ITask.RunningTaskState.WAITFORSTART){
                	logService.log(4, "SchedulerFixture(createTask): " +task.getTaskName() + " taskname=" + task.getTaskName() + " taskState=" + task.getTaskState() + 
	                    		"starttime=" + task.getStartTime()  );	
                	
                	return task;
                }		
            }
        }
        catch (DeviceManagementException e) {
            // Level 1 is the OSGi LogService error level, and level 4 is debug.
            logService.log(1, "unable to create task");
            return null;
        }   
        catch(Exception e){
            // Exceptions other than DeviceManagementException only print a stack trace, and the
            // method still returns null.
            e.printStackTrace();
        }
        return null;
    }
	
	
	public boolean startTask(ITask task) {
	    boolean retVal = false;
            try{
                // The task returned by the task manager replaces the argument, and any exception
                // from starting or logging makes the method return false.
                task = taskManagerService.start(task);

			logService.log(4,"SchedulerFixture(startTask): taskName: " + task.getTaskName()+ " taskState: " + task.getTaskState());				
			retVal = true;
            }
            catch(Exception e){
                e.printStackTrace();
                retVal = false;
            }
            
        return retVal;
    }
	
	public boolean waitForComplete(ITask task){
	    // The task manager's result is passed through unchanged.
	    boolean waitForComplete = taskManagerService.waitForComplete(task);
        
        return waitForComplete;
	}
	
	public Map<String, Collection<IProperty<?>>> getMapParameters(Collection<Collection<IProperty<?>>> deviceProperties){
		
        Map<String, Collection<IProperty<?>>> mapParameters = new Hashtable<String, Collection<IProperty<?>>>();
		Collection<IProperty<?>> collection = new ArrayList<IProperty<?>>();
		boolean shouldAddSerialNumber = true;
		boolean shouldAddMacAddress = true;
		
		String ipAddress = null;
		
		// Each device's property collection is changed in place, so the caller's collections gain
		// the added properties.
		for (Collection<IProperty<?>> properties : deviceProperties) {
		    // The flags are reset for each device, so a device missing a serial number or MAC
		    // address gets its own value even if earlier devices had one.
		    shouldAddSerialNumber = true;
		    shouldAddMacAddress = true;
		    
			for (IProperty<?> iProperty : properties) {
				
				if(IDeviceProperties.MacAddress.getId().equals(iProperty.getId()))
					shouldAddMacAddress  = false;
				
				if(IDeviceProperties.SerialNumber.getId().equals(iProperty.getId()))
					shouldAddSerialNumber = false;
				
				// The IpAddress value must be a String, or the cast throws ClassCastException.
				if(IDeviceProperties.IpAddress.getId().equals(iProperty.getId()))
				    ipAddress = (String)iProperty.getValue();
			}

			// For example, a device with IpAddress and MacAddress but no SerialNumber gets one
			// 10-character serial property, and its collection is then stored under its IP
			// address.
			if (shouldAddSerialNumber)
			{
			    String serialNumber = generateRandomSerialNumber();
			    properties.add(IDeviceProperties.SerialNumber.createPropertyWithValue(serialNumber));
			}

			if (shouldAddMacAddress)
			{
			    String macAddress = generateRandomMacAddress(); 
			    properties.add(IDeviceProperties.MacAddress.createPropertyWithValue(macAddress));
			}
			RuntimeResourceStorage.getInstance().storeResource(ipAddress, properties);
		}
		

		//Add InputParameters as IProperties to the Map
		collection.add(DiscoveryUtil.DEVICE_PROPERTIES.createPropertyWithValue(deviceProperties));
		
		//Map : id -> Collection<IProperty<?>-s>
		mapParameters.put(DiscoveryUtil.INJECTION_ALGORITHM.getId(), collection);
				
		// The map holds a single entry: the injection-algorithm id mapped to a one-element
		// collection that wraps every device's property collection.
		return mapParameters;
	}
	
	private String generateRandomMacAddress() {
	    
	    // This yields 12 random letters and digits with no separators, so it is not limited to
	    // hexadecimal characters.
	    return RandomStringUtils.randomAlphanumeric(12);
    }

	private String generateRandomSerialNumber() {
        
	    return RandomStringUtils.randomAlphanumeric(10);
    }
}
