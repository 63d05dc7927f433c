/*
 * Records one closed trouble's code and its duration for the fix-rate statistics, timestamped at
 * the trouble's end.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;

import net.obsalio.devicemanagement.types.IDevice;

public class TroubleFixRateHistoryFact extends SlaHistoryFact {

	private Integer troubleCode;
	private long averageTime;
	private long maximumTime;
	
	public TroubleFixRateHistoryFact(final IDevice device, final DeviceTrouble deviceTrouble) {
		super(device, deviceTrouble.getTroubleDateEnd());

		this.troubleCode = deviceTrouble.getTroubleCode();
		// Average and maximum both start as this single duration. For example, begin 10:00:00 and
		// end 10:05:00 give 300000 ms for each.
		this.averageTime = deviceTrouble.getTroubleDateEnd().getTimeInMillis() - deviceTrouble.getTroubleDateBegin().getTimeInMillis();
		this.maximumTime = this.averageTime;
	}

	public Integer getTroubleCode() {
		return troubleCode;
	}

	public long getAverageTime() {
		return averageTime;
	}

	public long getMaximumTime() {
		return maximumTime;
	}
}
