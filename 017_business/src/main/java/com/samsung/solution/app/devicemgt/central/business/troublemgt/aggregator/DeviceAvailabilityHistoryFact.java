package com.samsung.solution.app.devicemgt.central.business.troublemgt.aggregator;

import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDevice;

/**
 * Fact for device availability - time and cnt of device restore (average).
 * 
 */
public class DeviceAvailabilityHistoryFact extends DeviceHistoryFact {

	/** How many times the device has not been available */
	private Long deviceNotAvailableCount = 1L;

	/**
	 * Average time, how long the device has not been available (ms in long)
	 */
	private long averageTime;

	/**
	 * Maximum time, how long the device has not been available (ms in long)
	 */
	private long maximumTime;

	/**
	 * The single outage passed in is both the average and the maximum, so a fact always starts
	 * with a not-available count of 1 and matching times.
	 */
	public DeviceAvailabilityHistoryFact(IDevice device, long averageTime, Calendar timeStamp) {
		super(device, timeStamp);

		this.averageTime = averageTime;
		this.maximumTime = averageTime;
	}

	public Long getDeviceNotAvailableCount() {
		return deviceNotAvailableCount;
	}

	/**
	 * Setters allow merged facts to hold running totals; for example, two outages of 2000 and 4000
	 * ms give a count of 2, an average of 3000 and a maximum of 4000.
	 */
	public void setDeviceNotAvailableCount(Long deviceNotAvailableCount) {
		this.deviceNotAvailableCount = deviceNotAvailableCount;
	}

	public long getAverageTime() {
		return averageTime;
	}

	public void setAverageTime(long averageTime) {
		this.averageTime = averageTime;
	}

	public long getMaximumTime() {
		return maximumTime;
	}

	public void setMaximumTime(long maximumTime) {
		this.maximumTime = maximumTime;
	}

}
