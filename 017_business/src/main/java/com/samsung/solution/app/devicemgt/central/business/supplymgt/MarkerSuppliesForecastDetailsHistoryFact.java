/*
 * Extends the device, supply type and colorant fact with the device's model name and the expected
 * replacement date of the supply. All fields are final and set once in the constructor, and
 * MarkerSuppliesFact keeps the first three.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

/**
 * The expected replacement date estimated for a supply of a device of the given model.
 */
public class MarkerSuppliesForecastDetailsHistoryFact extends MarkerSuppliesFact {
	private final String modelName;
	/**
	 * The Calendar is stored and returned as given, not cloned, so a caller that changes it
	 * changes this fact as well.
	 */
	private final Calendar expectedReplacementDate;

	public MarkerSuppliesForecastDetailsHistoryFact(Long deviceId, String modelName,
			IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue, Calendar expectedReplacementDate) {
		super(deviceId, suppliesType, colorantValue);
		this.modelName = modelName;
		this.expectedReplacementDate = expectedReplacementDate;
	}

	public String getModelName() {
		return modelName;
	}

	public Calendar getExpectedReplacementDate() {
		return expectedReplacementDate;
	}
}
