/*
 * Decides whether a device supports app management by returning Unknown for any device whose
 * connection state is not Active. For an active device it returns Supported or Unsupported
 * depending on whether the application info service yields device application info. The helpers
 * are static and keep no state.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.deviceutils;

import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solutions.dao.entities.IsSupportedStatus;

import java.util.logging.Level;
import java.util.logging.Logger;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;

/**
 * This is a utility class. It doesn't need to be instantiated.
 */
public class XoaeAppMgtDeviceSupport {

    public static IsSupportedStatus getSupportedStatus(IApplicationInfoService applicationInfoService, IDevice device) {
        IsSupportedStatus isSupportedStatus = IsSupportedStatus.Unknown;
        // The application info service is only queried for active devices, so inactive devices
        // never trigger a service call.
        if (isActiveDevice(device)) {
            if (isEamAgentEnabledDevice(applicationInfoService, device)) {
                isSupportedStatus = IsSupportedStatus.Supported;
            }
            else {
                isSupportedStatus = IsSupportedStatus.Unsupported;
            }
        }
        else {
            isSupportedStatus = IsSupportedStatus.Unknown;
        }
        return isSupportedStatus;
    }

    private static boolean isActiveDevice(IDevice device) {
        IDeviceProperties.DeviceConnectionStateEnum deviceConnectionStateEnum = device.getPropertyValue(IDeviceProperties.ConnectionState);
        // A missing or non-Active connection state gives false.
        return (IDeviceProperties.DeviceConnectionStateEnum.Active == deviceConnectionStateEnum);
    }

    private static boolean isEamAgentEnabledDevice(IApplicationInfoService applicationInfoService, IDevice device) {
        boolean isEnabled = false;
        try {
            // Any non-null result counts as enabled, even one listing no applications.
            isEnabled = (applicationInfoService.getDeviceApplicationsInfo(device) != null);
        }
        catch (ApplicationInfoServiceException e) {
            // A failure whose cause message is exactly this text still counts as enabled. Any
            // other failure is logged at INFO and reported as not enabled, which makes the device
            // Unsupported.
            isEnabled = "EraAuthenticationException".equals(e.getCause().getMessage());
            if (!isEnabled) {
                Logger.getLogger(XoaeAppMgtDeviceSupport.class.getName()).log(Level.INFO, e.getMessage());
            }
        }
        return isEnabled;
    }

}
