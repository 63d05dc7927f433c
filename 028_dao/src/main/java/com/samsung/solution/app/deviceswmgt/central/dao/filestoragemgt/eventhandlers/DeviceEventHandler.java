package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.eventhandlers;

import com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.devicesettings.DeviceFileStorageMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.device.DeviceFileStorageMgtSettings;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import net.obsalio.devicemanagement.types.IDevice;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class DeviceEventHandler implements EventHandler {
	/** Initial value for the last File Storage Manager check Date and Time */
	private static final String LAST_OP_DATETIME_UNKNOWN = "Unknown";
	/** centralized file storage device settings manager */
	private DeviceFileStorageMgtSettingsManager settingsManager;
	/** Thread pool to manage Device State update requests. */
	private ExecutorService executorService;
	/**
	 * Lock object for synchronization between events and repositories
	 * operations
	 */
	private final Object lockObject = new Object();
	/** The devices deleted, until added again: UPDATED events of their adding can still come after the DELETED one. */
	private final Set<Long> deleted = Collections.synchronizedSet(new HashSet<Long>());

	/**
	 * Constructor
	 * 
	 * @param settingsManager_p
	 * @param executorService_p
	 */
	public DeviceEventHandler(DeviceFileStorageMgtSettingsManager settingsManager_p,
			ExecutorService executorService_p) {
		settingsManager = settingsManager_p;
		executorService = executorService_p;
	}

	@Override
	public void handleEvent(Event event_p) {
		// The device is cast without checks; an event that lacks this property gives a null
		// device, and a DELETED event would then fail.
		final IDevice device = (IDevice) event_p.getProperty("EventResourceKey");

		if (event_p.getTopic().equals("net/obsalio/devicemanagement/device/ADDED")
				|| event_p.getTopic().equals("net/obsalio/devicemanagement/device/UPDATED")) {
			// Add, update and delete work runs on the pool, in the events' order, so the event dispatch
			// thread is not blocked on database access.
			if (event_p.getTopic().endsWith("/ADDED")) {
				deleted.remove(device.getResourceId());
			}
			executorService.execute(new UpdaterThread(device));
		} else if (event_p.getTopic().equals("net/obsalio/devicemanagement/device/DELETED")) {
			deleted.add(device.getResourceId());
			executorService.execute(new Runnable() {
				public void run() {
					settingsManager.remove(device.getResourceId());
				}
			});
		}

	}

	private void threadedUpdate(IDevice device_p) {
		final Long deviceResourceId = device_p.getResourceId();

		// The lock keeps the read-then-insert as one step, so two queued updates for the same
		// device cannot both create a settings row.
		synchronized (lockObject) {
			DeviceFileStorageMgtSettings settings = settingsManager.getSettingsById(deviceResourceId);
			if (null == settings && !deleted.contains(deviceResourceId)) {// new device was added during event
				settings = new DeviceFileStorageMgtSettings();
				settings.setResourceId(deviceResourceId);
				// The placeholder value is needed because add() skips objects whose last-operation
				// time is null.
				settings.setFileStorageMgtLastOpDateTime(LAST_OP_DATETIME_UNKNOWN);
				settingsManager.add(settings);
			}
		}
	}

	private class UpdaterThread implements Runnable {
		private IDevice device;

		public UpdaterThread(IDevice device_p) {
			device = device_p;
		}

		@Override
		public void run() {
			threadedUpdate(device);
		}
	}
}
