/*
 * Sets the inherited success and failure messages and descriptions for application uninstall
 * completion, and passes all three collaborators unchanged to AbstractCompletionHandler.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.eventhandlers;

import com.samsung.solution.app.xoaeappmgt.central.dao.devicesettings.DeviceXoaeAppMgtSettingsManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.obsalio.ext.log.IEventLogService;

public class ApplicationUninstallCompletionHandler extends AbstractCompletionHandler {

	public ApplicationUninstallCompletionHandler(IDeviceInfoRetreiver deviceInfoRetreiver_p,
			IEventLogService eventLogService_p, DeviceXoaeAppMgtSettingsManager deviceXoaeAppMgtSettingsManager_p) {
		super(deviceInfoRetreiver_p, eventLogService_p, deviceXoaeAppMgtSettingsManager_p);
	}

	/**
	 * Replaces the base hook; it only assigns the four inherited text fields.
	 */
	@Override
	public void initDetails() {
		// Both messages end in "on device " with a trailing space, unlike the descriptions, which
		// are complete sentences.
		msgSuccess = "Application uninstalled successfully on device ";
		msgFail = "Failed to uninstall application on device ";

		descSuccess = "Application uninstallation completed successfully.";
		descFail = "Application uninstallation failed.";

	}
}
