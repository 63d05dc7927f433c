/*
 * Extends the device, supply type and colorant fact with the time at which the fact was recorded.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

/**
 * A supply fact recorded at a point in time.
 */
public class MarkerSuppliesHistoryFact extends MarkerSuppliesFact {
	/**
	 * The Calendar is stored and returned without a copy, so later changes to the caller's
	 * Calendar show here too.
	 */
	private final Calendar timeStamp;

	public MarkerSuppliesHistoryFact(Long deviceId, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue,
			Calendar timeStamp) {
		super(deviceId, suppliesType, colorantValue);
		this.timeStamp = timeStamp;
	}

	public Calendar getTimeStamp() {
		return timeStamp;
	}
}
