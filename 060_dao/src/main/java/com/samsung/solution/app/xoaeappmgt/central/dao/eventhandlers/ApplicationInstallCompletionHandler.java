/*
 * Fills in the installation texts used by the shared completion handler when an install result
 * event arrives. Success or failure selects the text; the serial number is appended to the
 * message. Success also records the current date and time in the device settings.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.eventhandlers;

import com.samsung.solution.app.xoaeappmgt.central.dao.devicesettings.DeviceXoaeAppMgtSettingsManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.obsalio.ext.log.IEventLogService;

public class ApplicationInstallCompletionHandler extends
		AbstractCompletionHandler {

	public ApplicationInstallCompletionHandler(
			IDeviceInfoRetreiver deviceInfoRetreiver,
			IEventLogService eventLogService,
			DeviceXoaeAppMgtSettingsManager deviceXoaeAppMgtSettingsManager) {
		super(deviceInfoRetreiver, eventLogService,
				deviceXoaeAppMgtSettingsManager);
	}

	@Override
	public void initDetails() {
		// These texts are reassigned before every event because handleEvent calls initDetails each
		// time.
		msgSuccess = "Application installed successfully on device ";
		msgFail = "Failed to install application on device ";
		descSuccess = "Application installation completed successfully.";
		descFail = "Application installation failed.";

	}
}
