/*
 * Declares two reads driven by the same DeviceListSettings: one returns a page of device DTOs with
 * a total, the other returns device ids.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DeviceDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DeviceListSettings;

import java.util.List;

import net.obsalio.solutionplatform.listing.ListWithTotal;

/**
 * Lists the devices a file storage task can target.
 */
public interface IFileStorageDeviceListService {

	/**
	 * Both methods report failure through FileStorageMessageException, not through a return value.
	 */
	public ListWithTotal<DeviceDTO> getDeviceList(DeviceListSettings deviceListSettings) throws FileStorageMessageException;

	public List<Long> loadIds(DeviceListSettings deviceListSettings) throws FileStorageMessageException;
}
