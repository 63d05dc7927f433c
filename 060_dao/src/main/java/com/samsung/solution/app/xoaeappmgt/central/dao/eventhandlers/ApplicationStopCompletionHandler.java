/*
 * Provides the stop-application wording for the base completion handler. The base class logs an
 * Information or Error entry ending in the device serial number. On success it also refreshes the
 * device settings timestamp.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.eventhandlers;

import com.samsung.solution.app.xoaeappmgt.central.dao.devicesettings.DeviceXoaeAppMgtSettingsManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.obsalio.ext.log.IEventLogService;

public class ApplicationStopCompletionHandler extends
		AbstractCompletionHandler {

	public ApplicationStopCompletionHandler(
			IDeviceInfoRetreiver deviceInfoRetreiver,
			IEventLogService eventLogService,
			DeviceXoaeAppMgtSettingsManager deviceXoaeAppMgtSettingsManager) {
		super(deviceInfoRetreiver, eventLogService,
				deviceXoaeAppMgtSettingsManager);
	}

	@Override
	public void initDetails() {
		// These assignments take effect for the event being handled, because initDetails runs just
		// before onHandleEvent.
		msgSuccess = "Application stopped successfully on device ";
		msgFail = "Failed to stop application on device ";
		descSuccess = "Application stopped successfully.";
		descFail = "Failed to stop application.";
	}
}
