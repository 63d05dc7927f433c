package com.samsung.solution.app.devicemgt.central.web.blockeddevices;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface IBlockedDeviceListManagementService {

    /**
     * Gets a page of the devices that are currently blocked, with the total count
     */
    ListWithTotal<Map<String, Object>> getBlockedDeviceList(Map<String, Object> settings) throws ListingException;

    /**
     * Unblocks provided list of devices
     */
    void unblockDevices(Collection<Integer> deviceIds) throws NumberFormatException, DeviceManagementException;
    
    /**
     * Returns the ids of all blocked devices matching the settings, across every page.
     */
    List<Long> loadIds(Map<String, Object> settings) throws ListingException;
}
