package com.samsung.solution.app.devicemgt.central.business.suspicious;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;

import java.util.Calendar;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.ListingException;

/**
 * Checks if device has failed to respond to connection in a fixed amount of days and updates information of 
 * suspicious device group.
 *
 */
public class SuspiciousDisconnectedGroup implements ISuspiciousVirtualGroup {

	private Integer nonsuspiciousDisconnectedDays = 14; /**< Maximum number of days that predicates if device is suspicious. */

	/** 
	 * Checks if device has failed to respond to connection in a fixed amount of days. If failure, device shall
	 * be added to group otherwise should be deleted from this suspicious group.
	 * @param device The device that should be checked against the suspicious disconnect settings.
	 * @return A {@link SuspiciousCheckResult} telling to delete or add the device from this suspicious group.
	 * @throws ListingException 
	 */
	public SuspiciousCheckResult checkDevice(final StorableDevice device, IListingManagerService listingManagerService) throws ListingException {
		
		SuspiciousCheckResult result = new SuspiciousCheckResult();
		GroupDeviceAssociation assn = new GroupDeviceAssociation(device, StorableDeviceGroup.DeviceGroupType.VIRTUAL_SUSPICIOUS_NO_CONNECTION);
		
		// Cutoff is now minus the configured days. With 14 days, data last received 15 days ago
		// adds the device.
		Calendar lastValidTime = Calendar.getInstance();
		lastValidTime.add(Calendar.DAY_OF_MONTH, -this.nonsuspiciousDisconnectedDays);

		Calendar lastUpdatedTime = device.getDeviceLastUpdateWithDataDate();

		// A device that has never sent data, with a null date, counts as disconnected and is
		// added. A date exactly at the cutoff keeps it out of the group.
		if(lastUpdatedTime != null && (!lastUpdatedTime.before(lastValidTime))) {
			result.appendToDeleteDevices(assn);
		} else {
			result.appendToAddDevices(assn);
		}
		
		return result;
	}

	/**
	 * Updates the settings applied to this group.
	 * @param settings Settings in which the settings of this group shall be saved in/applied from
	 */
	public void updateStatusSettings(DeviceStatusSettings settings) {
		// Replaces the default of 14 with the configured days for the device's domain.
		this.nonsuspiciousDisconnectedDays = settings.getNonsuspiciousDisconnectDays();
	}

}
