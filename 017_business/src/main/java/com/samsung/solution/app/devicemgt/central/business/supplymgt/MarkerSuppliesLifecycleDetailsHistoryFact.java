package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

/**
 * Base for lifecycle events that record a page count (install, low, replace), keyed by device,
 * type, colorant and time.
 */
public class MarkerSuppliesLifecycleDetailsHistoryFact extends MarkerSuppliesHistoryFact {
	/**
	 * Stored as given; may be null if the caller passes null.
	 */
	private Long pageCount;
	
	/**
	 * Constructor
	 * @param deviceId	device identifier
	 * @param suppliesType	type for marker supply
	 * @param colorantValue	color for the marker supply
	 */
	public MarkerSuppliesLifecycleDetailsHistoryFact(
			Long deviceId, 
			IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, 
			String colorantValue, 
			Long pageCount, 
			Calendar timeStamp) {
		super(deviceId, suppliesType, colorantValue, timeStamp);
		this.pageCount = pageCount;
	}
	
	public Long getPageCount() {
		return pageCount;
	}

}
