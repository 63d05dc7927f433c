/*
 * Carries the operation-rate result for one device: the count of closed troubles, the working time
 * in milliseconds, and the begin and end dates. The end date also serves as the inherited
 * timestamp.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt;

import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDevice;

public class OperationRateHistoryFact extends SlaHistoryFact {

	/**
	 * The default of 0 is always overwritten by the constructor argument.
	 */
	private Long troubleCount = 0L;
	private Long troubleFixTime;
	private Calendar beginTime;
	private Calendar endTime;
	
	public OperationRateHistoryFact(final IDevice device, final Long troubleCount, final Long troubleFixTimeInMillis, final Calendar beginTime, final Calendar endTime) {

		super(device, endTime);

		this.troubleCount = troubleCount;
		this.troubleFixTime = troubleFixTimeInMillis;
		this.beginTime = beginTime;
		this.endTime = endTime;
	}

	public Long getTroubleCount() {
		return troubleCount;
	}

	public Long getTroubleFixTime() {
		return troubleFixTime;
	}
	
	public Calendar getBeginTime() {
		return beginTime;
	}

	public Calendar getEndTime() {
		return endTime;
	}
}
