/*
 * Adds a Calendar timestamp to DeviceFact so a fact records when a device change happened. Both
 * constructors pass the device data up to DeviceFact and store the Calendar as given, without
 * copying it.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt;

import java.util.Calendar;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;

public class DeviceHistoryFact extends DeviceFact {
	/**
	 * The timestamp of the device fact
	 */
	public final Calendar timeStamp;
	
	public DeviceHistoryFact(final Long deviceId, final Collection<Long> deviceGroupIds, final Calendar timeStamp) {
		super(deviceId, deviceGroupIds);
		this.timeStamp = timeStamp;
	}
	
	public DeviceHistoryFact(final IDevice device, final Calendar timeStamp) {
		super(device);
		this.timeStamp = timeStamp;
	}

	/**
	 * @return the timeStamp
	 */
	public Calendar getTimeStamp() {
		return timeStamp;
	}
	
}
