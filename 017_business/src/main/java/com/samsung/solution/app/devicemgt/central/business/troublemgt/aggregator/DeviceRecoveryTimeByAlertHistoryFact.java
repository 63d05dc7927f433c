package com.samsung.solution.app.devicemgt.central.business.troublemgt.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;

import net.obsalio.devicemanagement.types.IDevice;

/**
 * Fact used for count recovery time by alert
 * 
 */
public class DeviceRecoveryTimeByAlertHistoryFact extends DeviceHistoryFact {

	/**
	 * Ref. to DeviceTrouble#troubleCode
	 */
	private Integer troubleCode;

	/**
	 * How many troubles
	 */
	private Long troubleCount;

	/**
	 * Average time, how long the trouble has been opened (ms in long)
	 */
	private long averageTime;

	/**
	 * Maximum time, how long the trouble has been opened (ms in long)
	 */
	private long maximumTime;

	/**
	 * The trouble must have both begin and end dates; the time is the end minus the begin, for
	 * example 5000 ms, and it serves as both average and maximum for a count of 1.
	 */
	public DeviceRecoveryTimeByAlertHistoryFact(IDevice device, DeviceTrouble deviceTrouble) {
		// The fact is dated at the trouble's end time, when the recovery is complete.
		super(device, deviceTrouble.getTroubleDateEnd());

		this.troubleCode = deviceTrouble.getTroubleCode();
		this.troubleCount = 1L;

		averageTime = deviceTrouble.getTroubleDateEnd().getTimeInMillis()
				- deviceTrouble.getTroubleDateBegin().getTimeInMillis();
		maximumTime = averageTime;
	}

	public Integer getTroubleCode() {
		return troubleCode;
	}

	public Long getTroubleCount() {
		return troubleCount;
	}

	public long getAverageTime() {
		return averageTime;
	}

	public long getMaximumTime() {
		return maximumTime;
	}
}
