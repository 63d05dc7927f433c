/*
 * Base fact that holds a device's resource id and a copy of its group ids, read from the device's
 * all-group-resource-ids property when the fact is built.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;

public class SlaFact {

	public final Long deviceId;
	public final Collection<Long> deviceGroupIds;

	public SlaFact(final IDevice device) {
		deviceId = device.getResourceId();
		deviceGroupIds = new ArrayList<Long>();

		final Collection<Long> propValue = (Collection<Long>) device
				.getPropertyValue(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds);
		// A missing property leaves the list empty, and the final field always holds a list, so
		// getDeviceGroupIds never returns null.
		if (propValue != null) {
			for (final Long deviceGroupId : propValue) {
				deviceGroupIds.add(deviceGroupId);
			}
		}
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public Collection<Long> getDeviceGroupIds() {
		return deviceGroupIds;
	}
}
