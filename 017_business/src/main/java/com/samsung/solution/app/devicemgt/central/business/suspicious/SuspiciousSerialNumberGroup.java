package com.samsung.solution.app.devicemgt.central.business.suspicious;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.ListingException;

/**
 * Checks if device serial number is valid and indicate if device should be added/deleted in suspicious device group.
 *
 */
public class SuspiciousSerialNumberGroup implements ISuspiciousVirtualGroup {

	/** 
	 * Checks if device serial number is set. If not set, empty or made only of zeros and dashes, device shall be
	 * added to group otherwise device should be deleted from this suspicious group.
	 * @param device The device whose serial number should be checked.
	 * @return A {@link SuspiciousCheckResult} telling to delete or add the device from this suspicious group.
	 * @throws ListingException 
	 */
	public SuspiciousCheckResult checkDevice(StorableDevice device, IListingManagerService listingManagerService) throws ListingException {

		SuspiciousCheckResult result = new SuspiciousCheckResult();
		String serialNumber = device.getDeviceSerialNumber();
		GroupDeviceAssociation assn = new GroupDeviceAssociation(device, StorableDeviceGroup.DeviceGroupType.VIRTUAL_SUSPICIOUS_SERIAL_NUMBER);
		// A serial made only of zeros and dashes is treated like a missing one. For example,
		// "000-000" reduces to an empty string and is added.
		if(serialNumber == null || serialNumber.trim().length() == 0 || serialNumber.replaceAll("0", "").replace("-", "").length() == 0) {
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
