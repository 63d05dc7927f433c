/*
 * Provides the start-application wording for the base completion handler. The handler chooses the
 * success or failure text from the event's flag and appends the serial number. A successful start
 * also stamps the device settings with the current date and time.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.eventhandlers;

import com.samsung.solution.app.xoaeappmgt.central.dao.devicesettings.DeviceXoaeAppMgtSettingsManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.obsalio.ext.log.IEventLogService;

public class ApplicationStartCompletionHandler extends
		AbstractCompletionHandler {

	public ApplicationStartCompletionHandler(
			IDeviceInfoRetreiver deviceInfoRetreiver,
			IEventLogService eventLogService,
			DeviceXoaeAppMgtSettingsManager deviceXoaeAppMgtSettingsManager) {
		super(deviceInfoRetreiver, eventLogService,
				deviceXoaeAppMgtSettingsManager);
	}

	@Override
	public void initDetails() {
		msgSuccess = "Application started successfully on device ";
		msgFail = "Failed to start application on device ";
		// The description carries no serial number; only the msg prefixes get the serial appended.
		descSuccess = "Application started successfully.";
		descFail = "Failed to start application.";
	}

}
