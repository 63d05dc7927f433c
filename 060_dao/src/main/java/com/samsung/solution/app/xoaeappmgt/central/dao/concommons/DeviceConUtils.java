package com.samsung.solution.app.xoaeappmgt.central.dao.concommons;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.ITcpIpConnectionSetting;

/**
 * Picks the TCP/IP (web) connection settings used to reach a device's application interface.
 */
public final class DeviceConUtils {

    private DeviceConUtils() {
    }

    /**
     * The device's own settings when it has them, else the domain default; null when there are
     * neither.
     */
    public static ITcpIpConnectionSetting getConSettings(IDeviceInfoRetreiver deviceInfoRetreiver, IDevice device) {
        ITcpIpConnectionSetting[] settings = deviceInfoRetreiver.getTcpIpConnectionSettings(device);
        if (settings == null) {
            return null;
        }
        for (ITcpIpConnectionSetting setting : settings) {
            if (setting != null) {
                return setting;
            }
        }
        return null;
    }

    /** As above for the device with the given resource id; null when no such device exists. */
    public static ITcpIpConnectionSetting getConSettings(IDeviceInfoRetreiver deviceInfoRetreiver,
            Long deviceResourceId) {
        IDevice device = deviceInfoRetreiver.getDeviceById(deviceResourceId);
        return device == null ? null : getConSettings(deviceInfoRetreiver, device);
    }
}
