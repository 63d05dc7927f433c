/*
 * Gives deactivation texts to the shared completion handler. The handler appends the device serial
 * number to the chosen prefix and writes the log entry. A successful deactivation also marks the
 * device settings as Supported with a fresh timestamp.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.eventhandlers;

import com.samsung.solution.app.xoaeappmgt.central.dao.devicesettings.DeviceXoaeAppMgtSettingsManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.obsalio.ext.log.IEventLogService;

public class ApplicationDeactivateCompletionHandler extends
		AbstractCompletionHandler {

	public ApplicationDeactivateCompletionHandler(
			IDeviceInfoRetreiver deviceInfoRetreiver,
			IEventLogService eventLogService,
			DeviceXoaeAppMgtSettingsManager deviceXoaeAppMgtSettingsManager) {
		super(deviceInfoRetreiver, eventLogService,
				deviceXoaeAppMgtSettingsManager);
	}

	@Override
	public void initDetails() {
		// Each prefix ends with a space so that the serial number appended by onHandleEvent reads
		// as a separate word.
		msgSuccess = "Application deactivated successfully on device ";
		msgFail = "Failed to deactivate application on device ";
		descSuccess = "Application deactivation completed successfully.";
		descFail = "Application deactivation failed.";
	}
}
