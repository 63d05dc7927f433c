package com.samsung.solution.app.xoaeappmgt.central.dao.eventhandlers;

import com.samsung.solution.app.xoaeappmgt.central.dao.devicesettings.DeviceXoaeAppMgtSettingsManager;
import com.samsung.solution.app.xoaeappmgt.central.dao.deviceutils.XoaeAppMgtDeviceSupport;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solution.app.xoaeappmgt.central.localapi.device.DeviceXoaeAppMgtSettings;
import com.samsung.solutions.dao.entities.IsSupportedStatus;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.util.concurrent.ExecutorService;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.event.XoaPropertyChangedEvent;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Keeps per-device app management settings in step with OSGi device ADDED, UPDATED and DELETED
 * events, and defers the slow support check to the executor.
 */
public class DeviceEventHandler implements EventHandler {

	private static final String LAST_OP_DATETIME_UNKNOWN = "Unknown";
	private IDeviceInfoRetreiver deviceInfoRetreiver;
	private IApplicationInfoService applicationInfoService;
	private DeviceXoaeAppMgtSettingsManager settingsManager;
	private ExecutorService executorService;
	
	public DeviceEventHandler(IDeviceInfoRetreiver deviceInfoRetreiver_p, IApplicationInfoService applicationInfoService_p,
			DeviceXoaeAppMgtSettingsManager settingsManager_p, ExecutorService executorService_p) {
		this.deviceInfoRetreiver = deviceInfoRetreiver_p;
		this.applicationInfoService = applicationInfoService_p;
		this.settingsManager = settingsManager_p;
		this.executorService = executorService_p;
	}
	
	public void handleEvent(Event event_p) {
		// The device is read before the topic is checked, so every event delivered here must carry
		// an IDevice under "EventResourceKey", or a cast or null error follows.
		IDevice device = (IDevice) event_p.getProperty("EventResourceKey");
		Long deviceResourceId = device.getResourceId();
		if (event_p.getTopic().equals("net/obsalio/devicemanagement/device/ADDED")) {
			// Default settings are stored synchronously before the async update, so readers find
			// an Unknown entry at once instead of nothing.
			initialUpdate(deviceResourceId);
			executorService.execute(new UpdaterThread(deviceResourceId));
		} else if (event_p.getTopic().equals("net/obsalio/devicemanagement/device/UPDATED")) {
			// If the device is not disconnected and there are no settings yet or the supported status is still
			// Unknown, the supported status is determined again.
			// If the settings already hold a known supported status, it is only re-processed when one of the
			// relevant firmware properties changed.
			// A disconnected device only gets default settings if none exist yet.
			
			//Get the current device settings
			DeviceXoaeAppMgtSettings settings = settingsManager.getSettingsById(deviceResourceId);
			if (device.getPropertyValue(IDeviceProperties.ConnectionState) != IDeviceProperties.DeviceConnectionStateEnum.Disconnected) {
				// The null check comes second but also recomputes when no settings exist; Unknown
				// status means an earlier check never reached a result.
				if ((settings != null && IsSupportedStatus.Unknown.toString().equals(settings.getDeviceXoaeAppMgtIsSupported())) || settings == null) {
					initialUpdate(deviceResourceId);
					executorService.execute(new UpdaterThread(deviceResourceId));
				} else {
					//Get the event and check if we have the device firmware values relevant for the current version detection algorithm and only reprocess if changes are detected 
					XoaPropertyChangedEvent propChangedEvent = (XoaPropertyChangedEvent)event_p.getProperty("XoaPropertyChangedEventKey");
					// Only these three firmware versions feed the support detection, so other
					// property changes do not trigger a costly recompute.
					if (propChangedEvent != null && (isPropertyValueChanged(propChangedEvent, IDeviceProperties.EngineFirmwareVersion.getId()) ||
								isPropertyValueChanged(propChangedEvent, IDeviceProperties.NicFirmwareVersion.getId()) ||
								isPropertyValueChanged(propChangedEvent, IDeviceProperties.OsFirmwareVersion.getId()))) {
						//If the properties have changed, get the supported status again and update the value in settings
						initialUpdate(deviceResourceId);
						executorService.execute(new UpdaterThread(deviceResourceId));
					}
				}
			} else {
				// A disconnected device gets default Unknown settings, but no support check is run
				// because it cannot be queried.
				if (settings == null) {
					initialUpdate(deviceResourceId);
				}
			}
		} else if (event_p.getTopic().equals("net/obsalio/devicemanagement/device/DELETED")) {
			settingsManager.remove(deviceResourceId);
		}
	}

	/**
	 * Checks if the property has been updated.
	 * 
	 * @param propEvent
	 * @param propName
	 * @return true only if the property name matches and the old property value and the new property value are different. 
	 */
	private boolean isPropertyValueChanged(XoaPropertyChangedEvent propEvent_p, String propName_p) {
		// The names must match first; the old and new values are compared only for the named
		// property. A change from null to a value counts, while null to null does not.
		boolean result = propName_p.equals(propEvent_p.getPropertyName());
		if(result) {
			if (propEvent_p.getOldValue() == null) {
				result =  propEvent_p.getNewValue() != null ;
			} else {
				result = !propEvent_p.getOldValue().equals(propEvent_p.getNewValue());
			}
		}
		return result;
	}

	private class UpdaterThread implements Runnable {
		private Long deviceResourceId;
		public UpdaterThread(Long deviceResourceId_p) {
			this.deviceResourceId = deviceResourceId_p;
		}
		
		public void run() {
			threadedUpdate(deviceResourceId);
		}
	}
	
	/**
	 * This runs on the executor thread. getSettings recreates the defaults if a DELETED event
	 * removed them in the meantime. The settings are saved only when the status differs, which
	 * avoids needless writes.
	 */
	private void threadedUpdate(Long deviceResourceId) {
		DeviceXoaeAppMgtSettings settings = getSettings(deviceResourceId);

		IDevice device = deviceInfoRetreiver.getDeviceById(deviceResourceId);
		// If the device has disappeared since the event, the stored status is left as it is.
		if (device != null) {
			IsSupportedStatus status = XoaeAppMgtDeviceSupport.getSupportedStatus(applicationInfoService, device);
			if (!status.toString().equals(settings.getDeviceXoaeAppMgtIsSupported())) {
				settings.setDeviceXoaeAppMgtIsSupported(status.toString());
				settingsManager.add(settings);
			}
		}
	}
	
	private void initialUpdate(Long deviceResourceId) {
		getSettings(deviceResourceId);
	}
	
	/**
	 * Get the settings from the settings mgr, if none exists, create default status values and add it to the settings
	 */
	private DeviceXoaeAppMgtSettings getSettings(Long deviceResourceId) {
		DeviceXoaeAppMgtSettings returned = settingsManager.getSettingsById(deviceResourceId);
		if (returned == null) {
			returned = new DeviceXoaeAppMgtSettings();
			returned.setResourceId(deviceResourceId);
			returned.setDeviceXoaeAppMgtIsSupported(IsSupportedStatus.Unknown.toString());
			returned.setDeviceXoaeAppMgtLastOpDateTime(LAST_OP_DATETIME_UNKNOWN);
			settingsManager.add(returned);
		}
		return returned;
	}
	
}
