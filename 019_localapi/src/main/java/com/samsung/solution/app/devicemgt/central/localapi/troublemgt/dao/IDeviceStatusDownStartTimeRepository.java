/*
 * Keeps down-start records that callers read and delete by device id and add as whole records.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceStatusDownStartTime;

/**
 * The moments at which devices went down.
 */
public interface IDeviceStatusDownStartTimeRepository {

	DeviceStatusDownStartTime get(Long deviceId);

	void add(DeviceStatusDownStartTime record);

	void deleteByDeviceId(Long deviceId);
}
