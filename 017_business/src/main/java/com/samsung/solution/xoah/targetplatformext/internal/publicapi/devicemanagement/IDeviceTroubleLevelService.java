package com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement;

import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.types.IDevice;

/**
 * A service that gives, for a device, the alerts it raises with its own severity levels.
 */
public interface IDeviceTroubleLevelService {

    /**
     * The alerts of the device with their custom severity levels, or null when the service has none.
     */
    Map<ICategoryAlert, IAlert.SeverityLevelEnum> retrieveCustomStatusList(IDevice device);
}
