/*
 * Lifecycle history fact marking a marker supply replacement; it adds nothing to its parent and
 * passes device, type, colorant, page count and time through.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

public class MarkerSuppliesReplaceFact extends MarkerSuppliesLifecycleDetailsHistoryFact {
	public MarkerSuppliesReplaceFact(
			Long deviceId, 
			IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, 
			String colorantValue, 
			Long pageCount, 
			Calendar timeStamp) {
		super(deviceId, suppliesType, colorantValue, pageCount, timeStamp);
	}
}
