/*
 * Holds one marker supply reading from a device for rule processing. It keeps the reading's
 * status, current level, maximum capacity, supply unit, description and serial number. The parent
 * fact keeps the device id, supply type and colorant. The constructor copies every value from an
 * IMarkerSupplies at build time, and only the serial number can be changed afterwards.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

public class MarkerSuppliesInformationFact extends MarkerSuppliesFact {
	private IMarkerSupplies.StatusEnum status;
	private Long currentLevel;
	private Long maxCapacity;
	private IMarkerSupplies.MarkerSuppliesSupplyUnitEnum supplyUnit;
	private String description;
	private String serialNumber;
	
	/**
	 * Marker information system fact
	 * constructor
	 * @param deviceId device identifier
	 * @param markerSupplies all the marker information
	 * @param levelStatus status for the marker supply
	 */
	public MarkerSuppliesInformationFact(Long deviceId, IMarkerSupplies markerSupplies, IMarkerSupplies.StatusEnum levelStatus) {
		super(deviceId, markerSupplies.getPrtMarkerSuppliesType(), markerSupplies.getPrtMarkerColorantValue());
		// The status comes from the caller, not from markerSupplies, so it may differ from
		// anything the reading itself reports.
		this.status = levelStatus;
		// Level and capacity are unboxed with longValue(), so a reading with either value null
		// throws NullPointerException and no fact is built.
		this.currentLevel = markerSupplies.getPrtMarkerSuppliesLevel().longValue();
		this.maxCapacity = markerSupplies.getPrtMarkerSuppliesMaxCapacity().longValue();
		this.supplyUnit = markerSupplies.getPrtMarkerSuppliesSupplyUnit();
		this.description = markerSupplies.getPrtMarkerSuppliesDescription();
		this.serialNumber = markerSupplies.getSerialNumber();
	}
	
	public IMarkerSupplies.StatusEnum getStatus() {
		return status;
	}
	public Long getCurrentLevel() {
		return currentLevel;
	}
	public Long getMaxCapacity() {
		return maxCapacity;
	}
	public IMarkerSupplies.MarkerSuppliesSupplyUnitEnum getSupplyUnit() {
		return supplyUnit;
	}
	public String getDescription() {
		return description;
	}
	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
