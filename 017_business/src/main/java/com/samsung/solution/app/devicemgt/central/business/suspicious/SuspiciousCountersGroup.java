package com.samsung.solution.app.devicemgt.central.business.suspicious;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.ListingException;

/**
 * Checks if device is suspicious and indicate if suspicious device group should update.
 *
 */
public class SuspiciousCountersGroup implements ISuspiciousVirtualGroup {

	/**
	 * Default of 60 holds until updateStatusSettings runs, which replaces it with the per-minute
	 * counter increase setting.
	 */
	private Integer maximumCounterChangeInDay = 60; /**< Maximum number of pages a device should print in day. */

	/** 
	 * Checks if device is suspicious and indicate if suspicious device group should update.
	 * @param device The device that should be checked against the suspicious counter settings.
	 * @param listingManagerService Needed to get further properties of eventually related devices. (Not needed here).
	 * @return A {@link SuspiciousCheckResult} telling to delete or add the device from this suspicious group.
	 * @throws ListingException 
	 */
	public SuspiciousCheckResult checkDevice(StorableDevice device,
			IListingManagerService listingManagerService)
			throws ListingException {
		
		// Stays empty when the device has no counter change recorded, so group membership is left
		// unchanged.
		SuspiciousCheckResult result = new SuspiciousCheckResult();
		GroupDeviceAssociation assn = new GroupDeviceAssociation(device, StorableDeviceGroup.DeviceGroupType.VIRTUAL_SUSPICIOUS_COUNTERS);
		if(device.getCounterChangeInLastUpdate() != null) {
			// A negative change, such as a counter going backwards, is treated as suspicious just
			// like an increase above the limit. With a limit of 60, a change of 61 adds the device
			// and 60 removes it.
			if(device.getCounterChangeInLastUpdate() < 0 ||
			   device.getCounterChangeInLastUpdate() > this.maximumCounterChangeInDay) {
				result.appendToAddDevices(assn);
			} else {
				result.appendToDeleteDevices(assn);
			}
			
			// Reset counter change in last update.
			device.resetCounterInLastUpdate();
		}
	
		return result;
	}

	/**
	 * Updates the settings applied to this group.
	 * @param settings Settings in which the settings of this group shall be saved in/applied from
	 */
	public void updateStatusSettings(DeviceStatusSettings settings) {
		this.maximumCounterChangeInDay = settings.getNonsuspiciousCounterIncreaseByMinute();
	}
}
