package com.samsung.solution.app.devicemgt.central.localapi.model;

/**
 * Summary of a device group: id, name, type and number of devices (the platform's group summary).
 */
public class DeviceGroupInfo extends net.obsalio.solutionplatform.model.DeviceGroupInfo {
}
