package com.samsung.solution.app.devicemgt.central.business.suspicious;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.ListingException;

/**
 * Checks if device has failed to send data and indicate if suspicious device group should update.
 */
public class SuspiciousDataGroup implements ISuspiciousVirtualGroup {

	/** 
	 * Checks if device has failed to send data in its last update. If failure, device shall
	 * be added to group otherwise should be deleted from this suspicious group.
	 * @param device The device that should be checked against the suspicious data settings.
	 * @param listingManagerService Needed to get further properties of eventually related devices. (Not needed here).
	 * @return A {@link SuspiciousCheckResult} telling to delete or add the device from this suspicious group.
	 * @throws ListingException 
	 */
	public SuspiciousCheckResult checkDevice(StorableDevice device,
			IListingManagerService listingManagerService)
			throws ListingException {
		
		// Always yields exactly one add or one delete, so membership follows the latest update
		// flag alone.
		SuspiciousCheckResult result = new SuspiciousCheckResult();
		GroupDeviceAssociation assn = new GroupDeviceAssociation(device, StorableDeviceGroup.DeviceGroupType.VIRTUAL_MISSING_DATA);
		// True adds the device to the missing data group; false removes it, clearing earlier
		// membership.
		if(device.isNoDataInLastUpdate()) {
			result.appendToAddDevices(assn);
		} else {
			result.appendToDeleteDevices(assn);
		}
		
		return result;
	}

	/**
	 * Updates the settings applied to this group.
	 * @param settings Settings in which the settings of this group shall be saved in/applied from
	 */
	public void updateStatusSettings(DeviceStatusSettings settings) {
		// no setting needed to be changed for this.
	}
}
