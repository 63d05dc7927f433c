/*
 * Records a device's resource id and a copy of its group resource ids when constructed, as the
 * common base that the device history facts extend.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.aggregator;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;

/**
 * Fact for device.
 * 
 */
public class DeviceFact {

	public DeviceFact(IDevice device) {
		this.deviceId = device.getResourceId();

		this.deviceGroupIds = new ArrayList<Long>();
		Collection<Long> groupIds = (Collection<Long>) device
				.getPropertyValue(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds);
		// A device without the group property gets an empty list, not null, so callers can iterate
		// it without checking.
		if (groupIds != null) {
			for (Long deviceGroupId : groupIds) {
				this.deviceGroupIds.add(deviceGroupId);
			}
		}
	}

	public final Long deviceId;
	public final Collection<Long> deviceGroupIds;

	public Long getDeviceId() {
		return deviceId;
	}

	public Collection<Long> getDeviceGroupIds() {
		return deviceGroupIds;
	}
}
