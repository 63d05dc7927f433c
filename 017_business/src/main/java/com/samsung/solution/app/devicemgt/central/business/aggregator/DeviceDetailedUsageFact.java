/*
 * Device fact that also carries a DeviceCounters object created empty for each fact; the getter
 * returns that same instance, so callers fill the counters in place.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceCounters;

import net.obsalio.devicemanagement.types.IDevice;

public class DeviceDetailedUsageFact extends DeviceFact {

	private DeviceCounters counters = new DeviceCounters();

	public DeviceDetailedUsageFact(IDevice device) {
		super(device);
	}

	public DeviceCounters getCounters() {
		return counters;
	}
}
