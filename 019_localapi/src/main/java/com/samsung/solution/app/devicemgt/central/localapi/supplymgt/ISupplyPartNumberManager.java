/*
 * Declares lookups of supply part numbers by device model, supply type and colorant. Part numbers
 * can be read from a device by resource id or from the database, and new entries can be saved.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyPartNumber;

import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

public interface ISupplyPartNumberManager {

	public Map<String, String> getPartNumberFromDevice(String resourceId);

	public boolean isRegistered(String deviceModel, IMarkerSupplies.MarkerSuppliesTypeEnum type, String colorant);

	public String getPartNumberFromDB(String deviceModel, IMarkerSupplies.MarkerSuppliesTypeEnum type, String colorant);
	public List<String> getPartNumberListFromDB(String deviceModel, IMarkerSupplies.MarkerSuppliesTypeEnum type);

	/**
	 * This is the only method here that declares a checked Exception, so callers must handle save
	 * failures.
	 */
	public void savePartNumberToDB(SupplyPartNumber partNumber) throws Exception ;
}
