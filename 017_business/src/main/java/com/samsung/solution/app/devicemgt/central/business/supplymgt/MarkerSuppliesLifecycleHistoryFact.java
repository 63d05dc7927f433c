package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

/**
 * Aggregated replacement history for one supply; each instance counts as a single replacement.
 */
public class MarkerSuppliesLifecycleHistoryFact extends MarkerSuppliesHistoryFact {
	private Long pageCountFromInstallToReplace;
	private Long numberOfReplacements;
	
	/**
	 * Constructor
	 * @param deviceId	device identifier
	 * @param suppliesType	type for marker supply
	 * @param colorantValue	color for the marker supply
	 * @param pageCountFromInstallToReplace	page count from install to replace of the marker supply
	 */
	public MarkerSuppliesLifecycleHistoryFact(
			Long deviceId, 
			IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, 
			String colorantValue, 
			Long pageCountFromInstallToReplace, 
			Calendar timeStamp) {
		super(deviceId, suppliesType, colorantValue, timeStamp);
		this.pageCountFromInstallToReplace = pageCountFromInstallToReplace;
		// Starts at 1 and has no setter, so summing instances gives the total number of
		// replacements.
		this.numberOfReplacements = 1L;
	}
	
	@Override
	public IMarkerSupplies.MarkerSuppliesTypeEnum getSuppliesType() {
		return super.getSuppliesType();
	}
	@Override
	public String getColorantValue() {
		return super.getColorantValue();
	}
	public Long getPageCountFromInstallToReplace() {
		return pageCountFromInstallToReplace;
	}
	public Long getNumberOfReplacements() {
		return numberOfReplacements;
	}
}
