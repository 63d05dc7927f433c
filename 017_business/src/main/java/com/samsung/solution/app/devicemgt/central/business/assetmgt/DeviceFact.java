/*
 * Base fact that holds a device id and the ids of the groups the device belongs to. Both
 * constructors copy the group ids into a new ArrayList, so the fact never shares the source
 * collection, and a null source gives an empty list. The fields are public and final, but the list
 * itself can still be changed through the field or the getter.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;

public class DeviceFact {

	/**
	 * The id of the device
	 */
	public final Long deviceId;
	
	/**
	 * The device groups that the device is part of
	 */
	public final Collection<Long> deviceGroupIds;
	
	public DeviceFact(final Long deviceId, final Collection<Long> deviceGroupIds) {
		this.deviceId = deviceId;
		this.deviceGroupIds = new ArrayList<Long>();
		if (deviceGroupIds != null) {
			for (Long deviceGroupId: deviceGroupIds) {
				this.deviceGroupIds.add(deviceGroupId);
			}
		}
	}
	
	public DeviceFact(final IDevice device) {
		this.deviceId = device.getResourceId();
		this.deviceGroupIds = new ArrayList<Long>();
		// The property value is cast to a collection of Long unchecked. The device passed in must
		// not be null.
		Collection<Long> deviceGroupIds = (Collection<Long>) device.getPropertyValue(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds);
		if (deviceGroupIds != null) {
			for (Long deviceGroupId: deviceGroupIds) {
				this.deviceGroupIds.add(deviceGroupId);
			}
		}
	}

	/**
	 * @return the deviceId
	 */
	public Long getDeviceId() {
		return deviceId;
	}

	/**
	 * @return the deviceGroupIds
	 */
	public Collection<Long> getDeviceGroupIds() {
		return deviceGroupIds;
	}
	
}
