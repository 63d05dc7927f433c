/*
 * Adds a timestamp to the device fields of SlaFact. Every subclass shown passes a trouble end date
 * as that timestamp.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt;

import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDevice;

public class SlaHistoryFact extends SlaFact {
	public final Calendar timeStamp;

	public SlaHistoryFact(final IDevice device, final Calendar timeStamp) {
		super(device);
		this.timeStamp = timeStamp;
	}

	public Calendar getTimeStamp() {
		return this.timeStamp;
	}
}
