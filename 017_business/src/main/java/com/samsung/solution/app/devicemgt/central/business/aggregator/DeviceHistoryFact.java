/*
 * Device fact stamped with a Calendar time, exposed both as a public final field and through a
 * getter that returns the same reference.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDevice;

public class DeviceHistoryFact extends DeviceFact {

	public final Calendar timeStamp;

	public DeviceHistoryFact(IDevice device, Calendar timeStamp) {
		super(device);
		this.timeStamp = timeStamp;
	}

	public Calendar getTimeStamp() {
		return timeStamp;
	}

}
