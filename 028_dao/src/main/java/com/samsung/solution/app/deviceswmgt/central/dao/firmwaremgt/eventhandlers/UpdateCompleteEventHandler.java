/*
 * Reacts to firmware update result events by resolving the device named in the event. On success
 * it refreshes that device's firmware version data and stamps the update time into its firmware
 * management settings. Either way it then records an Information or Error entry in the Application
 * event log. All of this runs on the thread that delivers the event, in the order data collection,
 * settings update, log entry, so a slow data collection delays the log entry.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.eventhandlers;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.devicesettings.DeviceFirmwareMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.device.DeviceFirmwareMgtSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ResultEventNamesEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * The Firmware Update Complete Event Handler
 */
public class UpdateCompleteEventHandler implements EventHandler {
	/**
	 * Pattern for the stored last operation time: zero-padded with a 24-hour clock, so each value
	 * is 19 characters long.
	 */
	private final static String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
	private IDeviceDataCollectionService deviceDataCollectionService;
	private ITaskManagerService taskManagerService;
	private IDeviceInfoRetreiver deviceInfoRetreiver;
	private DeviceFirmwareMgtSettingsManager settingsManager;
	private IEventLogService eventLogService;
	
	
	/**
	 * The Constructor of the Update Complete Event Handler
	 * 
	 * @param deviceDataCollectionService {@link IDeviceDataCollectionService}
	 * @param taskManagerService {@link ITaskManagerService}
	 * @param deviceInfoRetreiver {@link IDeviceInfoRetreiver}
	 * @param settingsManager {@link DeviceFirmwareMgtSettingsManager}
	 * @param eventLogService {@link IEventLogService}
	 */
	public UpdateCompleteEventHandler(final IDeviceDataCollectionService deviceDataCollectionService,
			final ITaskManagerService taskManagerService,
			final IDeviceInfoRetreiver deviceInfoRetreiver,
			final DeviceFirmwareMgtSettingsManager settingsManager, 
			final IEventLogService eventLogService) {
		this.deviceDataCollectionService = deviceDataCollectionService;
		this.taskManagerService = taskManagerService;
		this.deviceInfoRetreiver = deviceInfoRetreiver;
		this.settingsManager = settingsManager;
		this.eventLogService = eventLogService;
	}
	
	/**
	 * @see EventHandler
	 * 
	 * @param event
	 *            org.osgi.service.event.Event - the <code>Event</code> received
	 */
    public void handleEvent(Event event) {    	
    	// Both values are read from event properties keyed by the task management result names,
    	// and the id is then resolved to a device through the retriever.
    	Long deviceResourceId = (Long)event.getProperty(ResultEventNamesEnum.DEVICE_RESOURCE_ID.getName());
    	Boolean isSucceed = (Boolean)event.getProperty(ResultEventNamesEnum.IS_SUCCEED.getName());
    	
    	IDevice device = deviceInfoRetreiver.getDeviceById(deviceResourceId);
    	// When the retriever returns no device, there is no data collection, no settings change
    	// and no log entry.
    	if( null != device ) {
    		// Success Event received
    		if ( isSucceed ) {
    			// Collect updated Firmware version data
    			initiateDataCollectionService(device);
    		} 
    		
    		// Create Event and add it to Event List
    		addEvent(device, isSucceed);
    	}
    }
    
    /**
     * Builds the log text from the device serial number. Only on success does it also stamp the
     * settings with the current time before logging. The entry is attributed to the user id taken
     * from the current security context.
     */
    private void addEvent(IDevice device, Boolean isSucceed) {
    	String devSerialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
    	String event = "";
    	String source = "Firmware Management";
    	EventTypeEnum eventType;
    	String description;
    	String category = "Firmware Management";
    	String userId = SecurityUtils.getUserId();
    	
    	// Define Event, Description, Event Type
    	if ( isSucceed ) {
    		event = devSerialNumber + " device firmware updated successfully";
    		eventType = EventTypeEnum.Information;
    		description = "Firmware update completed successfully.";
    		// Update the Date and Time Of Last Update
    		updateDeviceFirmwareMgtSettings( device );
    	}else {
    		event = "Failed to updated " + devSerialNumber + " firmware";
    		eventType = EventTypeEnum.Error;
    		description = "Firmware update failed.";
    	}
    	
    	// Create Event and Add it to Event List
    	IEventLogEntry eventLogEntry = eventLogService.instance(event, source, eventType, description, category, userId);
    	
		// A LogException is printed and swallowed here, so a logging failure does not reach the
		// code that delivered the event.
		try {
			eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
		} catch (LogException e) {
			e.printStackTrace();
		}    	
    }
    
    /**
     * Asks for the firmware version properties of this one device only, then starts the task and
     * blocks until it completes. Creation or task failures are printed and not rethrown, so
     * addEvent still runs afterwards.
     */
    private void initiateDataCollectionService(IDevice device) {
		Collection<IProperty<?>> properties = createPropertiesCollection();
		
		try {
			ITask task = deviceDataCollectionService.createRunnableTask( Arrays.asList( device.getResourceId() ), properties );		
			taskManagerService.start(task);
			taskManagerService.waitForComplete(task);
		} catch (DeviceManagementException e) {
			e.printStackTrace();
		} catch (TaskManagerException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * The engine, NIC and OS firmware version properties, as a set.
	 */
	private Collection<IProperty<?>> createPropertiesCollection() {
		return new HashSet<IProperty<?>>( 
				Arrays.asList( IDeviceProperties.EngineFirmwareVersion, 
					           IDeviceProperties.NicFirmwareVersion, 
					           IDeviceProperties.OsFirmwareVersion ) 
					);
	}
	
    /**
     * This DAO method adds date time data into Database Settings
     * @param device
     */
    private void updateDeviceFirmwareMgtSettings(IDevice device) {
    	// Only existing settings are changed, and no entry is created here. DeviceEventHandler
    	// creates entries with an Unknown time when a device is added or updated. add is used to
    	// write the changed entry back.
    	DeviceFirmwareMgtSettings settings = settingsManager.getSettingsById( device.getResourceId());
    	if (null != settings) {
    		settings.setDeviceFirmwareMgtLastOpDateTime(getCurrentDateTime());
			
			// update to the Database
			settingsManager.add( settings );
    	}
    }
    
    /**
     * Returns the Current Date Time in String format 
     * using yyyy/MM/dd HH:mm:ss pattern
     * @return Current date time as String
     */
    private String getCurrentDateTime() {
		// A new formatter is built on each call because SimpleDateFormat holds mutable state and
		// is not thread-safe. The time is formatted in the JVM default time zone.
		DateFormat dateFormat = new SimpleDateFormat( DATE_FORMAT );
		Date date = new Date();
		
		return dateFormat.format( date );
    }
}
