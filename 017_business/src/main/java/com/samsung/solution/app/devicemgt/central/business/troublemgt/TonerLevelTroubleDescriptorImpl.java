/*
 * Trouble descriptor for toner supply troubles: besides the base code and severity it carries a
 * supply-level threshold, used by the persistence class, and the position and colorant of the
 * marker supply that raised the trouble, set by the resolver.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

public class TonerLevelTroubleDescriptorImpl extends DefaultTroubleDescriptorImpl {

	/**
	 * Percent fill level at or below which this trouble applies; the resolver orders descriptors
	 * by this value.
	 */
	private Integer supplyLevel;
	/**
	 * Zero-based row position in the device's marker supplies table, or the alert group index when
	 * the trouble comes from an alert.
	 */
	private Integer supplyIndex;
	private String markerColorantValue;
	
	public TonerLevelTroubleDescriptorImpl(Integer code, TroubleDescriptorSeverity severityLevel) {
		super(code, severityLevel);
	}
	
	public TonerLevelTroubleDescriptorImpl(Integer code, TroubleDescriptorSeverity severityLevel, String description) {
		super(code, severityLevel, description);
	}

	public TonerLevelTroubleDescriptorImpl(Integer code, 
			TroubleDescriptorSeverity severityLevel,
			String description,
			Integer supplyLevel) {
		super(code, severityLevel, description);
		this.supplyLevel = supplyLevel;
	}

	public void setSupplyLevel(Integer supplyLevel) {
		this.supplyLevel = supplyLevel;
	}

	public Integer getSupplyLevel() {
		return supplyLevel;
	}

	public void setSupplyIndex(Integer supplyIndex) {
		this.supplyIndex = supplyIndex;
	}

	public Integer getSupplyIndex() {
		return supplyIndex;
	}

	public void setMarkerColorantValue(String markerColorantValue) {
		this.markerColorantValue = markerColorantValue;
	}

	public String getMarkerColorantValue() {
		return markerColorantValue;
	}
	
}
