package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

/**
 * Base of the supply facts: the device and the supply, given by its type and colorant.
 */
public class MarkerSuppliesFact {
	private final Long deviceId;
	private final IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;
	private final String colorantValue;

	public MarkerSuppliesFact(Long deviceId, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue) {
		this.deviceId = deviceId;
		this.suppliesType = suppliesType;
		this.colorantValue = colorantValue;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public IMarkerSupplies.MarkerSuppliesTypeEnum getSuppliesType() {
		return suppliesType;
	}

	public String getColorantValue() {
		return colorantValue;
	}
}
