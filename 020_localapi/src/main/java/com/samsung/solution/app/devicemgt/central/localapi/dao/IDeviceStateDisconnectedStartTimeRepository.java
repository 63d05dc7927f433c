/*
 * Declares storage of a device's disconnected-state start time: add returns the stored record, and
 * get and deleteByDeviceId address the record by device id.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStateDisconnectedStartTime;

public interface IDeviceStateDisconnectedStartTimeRepository {

	public DeviceStateDisconnectedStartTime add(DeviceStateDisconnectedStartTime time);
	
	public DeviceStateDisconnectedStartTime get(Long deviceId);
	
	public void deleteByDeviceId(Long deviceId);
}
