package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.eventhandlers;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.devicesettings.DeviceFirmwareMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.device.DeviceFirmwareMgtSettings;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import net.obsalio.devicemanagement.types.IDevice;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * 
 * The XoA Events Handler to process XoA "ADDED", "UPDATED" and "DELETED" device events
 */
public class DeviceEventHandler implements EventHandler {
	/**
	 * Stored as the last operation time for a newly created entry, before any firmware update has
	 * completed for that device.
	 */
	private static final String LAST_OP_DATETIME_UNKNOWN = "Unknown";
	private DeviceFirmwareMgtSettingsManager settingsManager;
	private ExecutorService executorService;
	
	// Make a Lock Object
	private final Object lockObject = new Object();
	/** The devices deleted, until added again: UPDATED events of their adding can still come after the DELETED one. */
	private final Set<Long> deleted = Collections.synchronizedSet(new HashSet<Long>());
	
	/**
	 * The Constructor 
	 * 
	 * @param settingsManager {@link DeviceFirmwareMgtSettingsManager}
	 * @param executorService {@link ExecutorService}
	 */
	public DeviceEventHandler(final DeviceFirmwareMgtSettingsManager settingsManager,
			final ExecutorService executorService) {
		this.settingsManager = settingsManager;
		this.executorService = executorService;
	}
	/**
	 * Event Handler
	 * 
	 *  @param event {@link Event}
	 */
	@Override
	public void handleEvent(Event event) {
		// The device is read before the topic check, so events with other topics are ignored but
		// still fetched.
		final IDevice device = (IDevice) event.getProperty("EventResourceKey");
		// If the device is "Added" or "Updated", add a new DeviceFirmwareMgtSettings if missing
		if (event.getTopic().equals("net/obsalio/devicemanagement/device/ADDED") || event.getTopic().equals("net/obsalio/devicemanagement/device/UPDATED")) {
			// Just create a Thread and update the Database
			if (event.getTopic().endsWith("/ADDED")) {
				deleted.remove(device.getResourceId());
			}
			executorService.execute(new UpdaterThread(device));
		}   		
		// If the device is DELETED, remove the entry from database as well
		else if (event.getTopic().equals("net/obsalio/devicemanagement/device/DELETED")) {
			// Removal is queued as add and update are, so it runs after an UpdaterThread queued before it
			deleted.add(device.getResourceId());
			executorService.execute(new Runnable() {
				public void run() {
					settingsManager.remove(device.getResourceId());
				}
			});
		}		
	}
	
	/**
	 * The Helper Method to be run in a Thread
	 * 
	 * @param device {@link IDevice}
	 */
	private void threadedUpdate(final IDevice device) {
		// Get the Resource Key and initialize the Setting Data Object
		final Long deviceResourceId = device.getResourceId();
		// The read and the add form one check-then-insert; the lock stops two queued updates for
		// the same device from both finding no entry and adding it twice.
		synchronized(lockObject) {
			// Get the Settings
			DeviceFirmwareMgtSettings settings = settingsManager.getSettingsById(deviceResourceId);
			
			// Check if the Settings object is Null. If so, create a new entry
			if (null == settings && !deleted.contains(deviceResourceId)) {
				// Create
				settings = new DeviceFirmwareMgtSettings();
				
				// The entry is keyed by the device resource id, which is also the key DELETED
				// events remove by.
				settings.setResourceId(deviceResourceId);			
				settings.setDeviceFirmwareMgtLastOpDateTime(LAST_OP_DATETIME_UNKNOWN);
				
				// Add to the Database
				settingsManager.add(settings);
			}	
		}
	}
	

	/**
	 * The Thread object which will update the database of each device firmware mgt settings when the
	 * device is added or updated
	 */
	private class UpdaterThread implements Runnable {
		/**
		 * Holds the device captured at event time; the update reads only its resource id.
		 */
		private IDevice device;

		/**
		 * The Constructor
		 * 
		 * @param device {@link IDevice}
		 */
		public UpdaterThread(final IDevice device) {
			this.device = device;
		}

		/**
		 * Thread Body
		 */
		public void run() {
			// Use helper method to update Database
			threadedUpdate(device);
		}
	}
}
