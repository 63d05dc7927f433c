package com.samsung.solution.app.devicemgt.central.business.suspicious;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.ListingException;

/**
 * One suspicious-device rule. Each implementation decides whether a device joins or leaves its own
 * virtual group, from the device's current state only.
 */
public interface ISuspiciousVirtualGroup {

    /***
     * - Checks if a device should be placed or removed from a suspicious virtual group. The distribution must be based on device's current
     * status.
     * 
     * NOTE: The method does not change any database info, it just distributes devices in suspicious virtual groups.
     * 
     * - It must implemented in a stateless manner, the database must contain all required information in order to distribute a device
     * again in the same group.
     * 
     * @param device
     * @param listingManagerService
     * @return
     * @throws ListingException
     */
    SuspiciousCheckResult checkDevice(StorableDevice device, IListingManagerService listingManagerService)
            throws ListingException;

    /***
     * - Updates the settings with the domain configurations.
     * 
     * @param statusSettings
     */
    void updateStatusSettings(DeviceStatusSettings statusSettings);
}
