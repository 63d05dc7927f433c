/*
 * Records one closed trouble for the supply-provision rate, timestamped at the trouble's end. The
 * count is fixed at 1, and exactly one of the in-time and delayed counters is 1, so summing facts
 * gives a total for each outcome.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;

import net.obsalio.devicemanagement.types.IDevice;

public class SupplyProvisionRateHistoryFact extends SlaHistoryFact {

	private Long troubleCount = 1L;
	private Long processedInTime;
	private Long processedWithDelay;
	
	public SupplyProvisionRateHistoryFact(final IDevice device, final DeviceTrouble deviceTrouble, final Boolean isProcessedInTime) {
		super(device, deviceTrouble.getTroubleDateEnd());

		// For example, true gives processedInTime 1 and processedWithDelay 0.
		this.processedInTime = (isProcessedInTime) ? 1L : 0L;
		this.processedWithDelay = (isProcessedInTime) ? 0L : 1L;
	}

	public Long getTroubleCount() {
		return this.troubleCount;
	}

	public Long getProcessedInTime() {
		return this.processedInTime;
	}

	public Long getProcessedWithDelay() {
		return this.processedWithDelay;
	}
}
