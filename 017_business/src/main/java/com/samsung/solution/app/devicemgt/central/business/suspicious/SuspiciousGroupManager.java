package com.samsung.solution.app.devicemgt.central.business.suspicious;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceStatusSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.ListingException;

/**
 * Class used to manage all suspicious device groups instances. Internally holds all suspicious device groups in a list
 * for easy managing.
 *
 */
public class SuspiciousGroupManager {

	private List<ISuspiciousVirtualGroup> suspiciousGroups;	/**< All suspicious device groups. */
	private IDeviceStatusSettingsRepository statusSettingsRepository; /**< Holds all global settings stored in DB. */

	/**
	 * Creates a new group manager with all instances and prepare them.
	 * @param statusSettingsRepository Used to load current settings for suspicious group configurations.
	 */
	public SuspiciousGroupManager(IDeviceStatusSettingsRepository statusSettingsRepository) {
		// Groups are built once and reused for every device; their settings are refreshed per
		// check.
		this.statusSettingsRepository = statusSettingsRepository;
		this.suspiciousGroups = new ArrayList<ISuspiciousVirtualGroup>();
		this.suspiciousGroups.add(new SuspiciousSerialNumberGroup());
		this.suspiciousGroups.add(new SuspiciousCountersGroup());
		this.suspiciousGroups.add(new SuspiciousDataGroup());
		this.suspiciousGroups.add(new SuspiciousDisconnectedGroup());
		this.suspiciousGroups.add(new SuspiciousIpAddressGroup());		
	}

	/**
	 * Iterate over all suspicious groups to ask the device if it belongs to this group. Used to build a total of all
	 * groups this device should belong to.
	 * @param device Device that should be checked.
	 * @param listingManagerService Needed to get further properties of eventually related devices.
	 * @return A {@link SuspiciousCheckResult} telling to delete or add the device from the supplied suspicious groups.
	 * @throws ListingException 
	 */
	public SuspiciousCheckResult checkDevice(StorableDevice device, IListingManagerService listingManagerService) throws ListingException {
		SuspiciousCheckResult result = new SuspiciousCheckResult();

		// Settings are loaded for the device's managed domain, so devices in different domains can
		// be checked against different limits.
		DeviceStatusSettings settings = statusSettingsRepository.loadSettings(device.getManagedDomainResourceId());

		for(ISuspiciousVirtualGroup group : this.suspiciousGroups) {
			// Settings must be applied before each check, because the group instances are shared
			// and keep the values from the previous device.
			group.updateStatusSettings(settings);
			// Results from all groups are merged, so one device can be added to some groups and
			// removed from others at once.
			result.append(group.checkDevice(device, listingManagerService));
		}
		return result;
	}
	

}
