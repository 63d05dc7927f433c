package com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo;

import java.util.List;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;

import net.obsalio.devicemanagement.types.IDevice;

/**
 * Reads from a device, through its site manager, the printer applications it holds.
 */
public interface IApplicationInfoService {

    ApplicationInfoMessage getApplicationInfo(IDevice device, String appId);

    List<ApplicationInfoMessage> getDeviceApplicationsInfo(IDevice device) throws ApplicationInfoServiceException;
}
