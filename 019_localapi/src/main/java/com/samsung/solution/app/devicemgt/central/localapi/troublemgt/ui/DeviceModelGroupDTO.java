/*
 * Pairs a device model group's id with its display name; loadDeviceModelGroupList in the trouble
 * management service returns pages of these.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui;

public class DeviceModelGroupDTO
{
	private Long id;
	
	private String deviceModelGroupName;

	public void setId(Long id_p) {
        id = id_p;
    }

    public Long getId() {
        return id;
    }

    public void setDeviceModelGroupName(String deviceModelGroupName_p) {
        deviceModelGroupName = deviceModelGroupName_p;
    }

    public String getDeviceModelGroupName() {
        return deviceModelGroupName;
    }
}
