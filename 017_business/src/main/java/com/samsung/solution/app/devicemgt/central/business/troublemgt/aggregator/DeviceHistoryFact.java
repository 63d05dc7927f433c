package com.samsung.solution.app.devicemgt.central.business.troublemgt.aggregator;

import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDevice;

/**
 * Base fact for device history. E.g. store information relative to time that
 * some device trouble has been rised or cleared.
 * 
 */
public class DeviceHistoryFact extends DeviceFact {

	/**
	 * The time is stored as given and not copied, so the caller must not modify the Calendar
	 * afterwards.
	 */
	public DeviceHistoryFact(IDevice device, Calendar time) {
		super(device);
		this.time = time;
	}

	/**
	 * Time of an device event.
	 */
	public final Calendar time;

	public Calendar getTime() {
		return time;
	}

}
