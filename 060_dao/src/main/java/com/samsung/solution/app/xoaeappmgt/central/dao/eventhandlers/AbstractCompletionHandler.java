/*
 * Turns operation-result events into application event-log entries for a device. The device
 * resource id and success flag are read from the event, and the device is looked up; then the
 * subclass fills in its message texts through initDetails before onHandleEvent uses them. On
 * success, the device's settings are also stamped with the current time, marked supported and
 * saved. Per-event values are kept in instance fields that each handled event overwrites.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.eventhandlers;

import com.samsung.solution.app.xoaeappmgt.central.dao.devicesettings.DeviceXoaeAppMgtSettingsManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.device.DeviceXoaeAppMgtSettings;
import com.samsung.solutions.dao.entities.IsSupportedStatus;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ResultEventNamesEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public abstract class AbstractCompletionHandler implements EventHandler {

	/**
	 * Four-digit year, zero-padded fields and 24-hour hours, so the text sorts in time order.
	 */
	private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

	protected IDeviceInfoRetreiver deviceInfoRetreiver;
	protected IEventLogService eventLogService;
	protected DeviceXoaeAppMgtSettingsManager deviceXoaeAppMgtSettingsManager;

	/**
	 * Filled by subclasses in initDetails; the device serial number is appended to the message
	 * prefix.
	 */
	protected String msgSuccess;
	protected String msgFail;
	protected String descSuccess;
	protected String descFail;

	private String source;
	private String category;
	private String userId;

	/**
	 * Held in fields rather than locals, so each handled event replaces the previous values.
	 */
	private String event;
	private EventTypeEnum eventType;
	private String description;

	private String devSerialNumber;

	public AbstractCompletionHandler(IDeviceInfoRetreiver deviceInfoRetreiver,
			IEventLogService eventLogService,
			DeviceXoaeAppMgtSettingsManager deviceXoaeAppMgtSettingsManager) {
		this.deviceInfoRetreiver = deviceInfoRetreiver;
		this.eventLogService = eventLogService;
		this.deviceXoaeAppMgtSettingsManager = deviceXoaeAppMgtSettingsManager;
		this.source = "Enterprise Application Management";
		this.category = "Enterprise Application Management";
	}

	@Override
	public void handleEvent(Event event) {
		// The casts expect Long and Boolean properties; a missing success flag fails when unboxed
		// in onHandleEvent.
		Long deviceResourceId = (Long) event
				.getProperty(ResultEventNamesEnum.DEVICE_RESOURCE_ID.getName());
		Boolean opResult = (Boolean) event
				.getProperty(ResultEventNamesEnum.IS_SUCCEED.getName());

		IDevice device = deviceInfoRetreiver.getDeviceById(deviceResourceId);
		// An unknown device is skipped: no log entry and no settings update.
		if (device != null) {
			// Must run first so the message and description fields are set before onHandleEvent
			// reads them.
			initDetails();
			onHandleEvent(device, opResult);
		}

	}

	public void onHandleEvent(IDevice device, Boolean result) {

		devSerialNumber = device
				.getPropertyValue(IDeviceProperties.SerialNumber);
		userId = SecurityUtils.getUserId();

		if (result) {
			// For example, prefix "Done: " and serial "X1" give "Done: X1".
			event = msgSuccess + devSerialNumber;
			eventType = EventTypeEnum.Information;
			description = descSuccess;

			// set last operation date to current deviceXoaeAppMgtSetting
			DeviceXoaeAppMgtSettings settings = deviceXoaeAppMgtSettingsManager
					.getSettingsById(device.getResourceId());
			// Without stored settings, only the log entry is written.
			if (settings != null) {
				settings.setDeviceXoaeAppMgtLastOpDateTime(getCurrentDateTime());
				settings.setDeviceXoaeAppMgtIsSupported(IsSupportedStatus.Supported
						.toString());
				deviceXoaeAppMgtSettingsManager.add(settings);
			}

		} else {
			event = msgFail + devSerialNumber;
			eventType = EventTypeEnum.Error;
			description = descFail;
		}

		// Source and category come from the constructor and are the same for every entry.
		IEventLogEntry eventLogEntry = eventLogService.instance(event, source,
				eventType, description, category, userId);
		try {
			eventLogService.addEvent(
					IEventLogService.SystemEventLogIds.Application.toString(),
					eventLogEntry);
		} catch (LogException e) {
			// A logging failure is printed and not rethrown, so event handling still completes.
			e.printStackTrace();
		}
	}

	private String getCurrentDateTime() {
		// Formats in the JVM default time zone.
		DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Subclass hook that sets msgSuccess, msgFail, descSuccess and descFail.
	 */
	public abstract void initDetails();

}
