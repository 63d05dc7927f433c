package com.samsung.solution.app.devicemgt.central.business.troublemgt.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;

import net.obsalio.devicemanagement.types.IDevice;

/**
 * Fact used for count recovery time by severity
 * 
 */
public class DeviceRecoveryTimeBySeverityHistoryFact extends DeviceHistoryFact {

	/**
	 * Ref. to DeviceTrouble#troubleSeverityLevel
	 */
	private TroubleDescriptorSeverity troubleSeverityLevel;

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
	 * Same as the per-alert recovery fact but keyed by severity level: count 1, with average and
	 * maximum both equal to end minus begin, for example begin 12:00:00 and end 12:01:00 give
	 * 60000 ms.
	 */
	public DeviceRecoveryTimeBySeverityHistoryFact(IDevice device, DeviceTrouble deviceTrouble) {
		// Dated at the trouble's end date, so only closed troubles with an end date can be used
		// here.
		super(device, deviceTrouble.getTroubleDateEnd());

		this.troubleSeverityLevel = deviceTrouble.getTroubleSeverityLevel();
		this.troubleCount = 1L;

		averageTime = deviceTrouble.getTroubleDateEnd().getTimeInMillis()
				- deviceTrouble.getTroubleDateBegin().getTimeInMillis();
		maximumTime = averageTime;
	}

	public TroubleDescriptorSeverity getTroubleSeverityLevel() {
		return troubleSeverityLevel;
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
