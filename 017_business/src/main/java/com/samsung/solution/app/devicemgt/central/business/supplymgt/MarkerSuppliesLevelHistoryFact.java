package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

/**
 * One level sample of a supply at a point in time; the level is final and set only by the
 * constructor.
 */
public class MarkerSuppliesLevelHistoryFact extends MarkerSuppliesHistoryFact {
	private final Long level;
	
	/**
	 * Constructor
	 * @param deviceId	device identifier
	 * @param suppliesType	type for marker supply
	 * @param colorantValue	color for the marker supply
	 * @param level	level for the marker supply
	 */
	public MarkerSuppliesLevelHistoryFact(
			Long deviceId, 
			IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, 
			String colorantValue, 
			Long level, 
			Calendar timeStamp) {
		super(deviceId, suppliesType, colorantValue, timeStamp);
		this.level = level;
	}
	
	/**
	 * These overrides only delegate to the superclass and return the same values.
	 */
	@Override
	public Long getDeviceId() {
		return super.getDeviceId();
	}
	
	@Override
	public IMarkerSupplies.MarkerSuppliesTypeEnum getSuppliesType() {
		return super.getSuppliesType();
	}
	
	@Override
	public String getColorantValue() {
		return super.getColorantValue();
	}
	
	public Long getLevel() {
		return level;
	}
	
	@Override
	public Calendar getTimeStamp() {
		return super.getTimeStamp();
	}
}
