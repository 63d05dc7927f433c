/*
 * Supplies the activation wording for the shared completion handler. The base class looks up the
 * device, picks the success or failure text and appends the serial number to the prefix. On
 * success it also updates the device's settings timestamp and status.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.eventhandlers;

import com.samsung.solution.app.xoaeappmgt.central.dao.devicesettings.DeviceXoaeAppMgtSettingsManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.obsalio.ext.log.IEventLogService;

public class ApplicationActivateCompletionHandler extends
		AbstractCompletionHandler {

	public ApplicationActivateCompletionHandler(
			IDeviceInfoRetreiver deviceInfoRetreiver,
			IEventLogService eventLogService,
			DeviceXoaeAppMgtSettingsManager deviceXoaeAppMgtSettingsManager) {
		super(deviceInfoRetreiver, eventLogService,
				deviceXoaeAppMgtSettingsManager);
	}

	@Override
	public void initDetails() {

		// The trailing space keeps the appended serial number apart from "device".
		msgSuccess = "Application activated successfully on device ";
		msgFail = "Failed to activate application on device ";
		descSuccess = "Application activation completed successfully.";
		descFail = "Application activation failed.";
	}
}
