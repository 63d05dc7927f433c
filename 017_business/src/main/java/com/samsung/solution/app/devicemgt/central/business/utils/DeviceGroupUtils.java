/*
 * Looks up a device group's name by its numeric resource id, through the listing service
 * registered under the IDeviceGroup class name.
 */
package com.samsung.solution.app.devicemgt.central.business.utils;

import java.util.Arrays;
import java.util.List;

import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;

public class DeviceGroupUtils {

    /**
     * Returns null when building the query fails or no group matches; a null id throws
     * NullPointerException at longValue.
     */
    public static String getGroupName(IListingManagerService listingManagerService, Number deviceGroupId) {

        IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());

        IQueryFilter queryFilter;
        try {
            Object restriction = listingService.getRestrictionFactory().eq(
                    IResource.IResourcePropertyIds.ResourceId.getId(), deviceGroupId.longValue());
            queryFilter = listingService.instanceQueryFilter(0, -1, null,
                    Arrays.asList(restriction));
        } catch (ListingException e1) {
            //in this case, return null to give notification.
            return null;
        }

        List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
        // The loop returns on its first pass, so only the first match counts and an empty list
        // falls through to null.
        for (IDeviceGroup deviceGroup : deviceGroups) {
            return deviceGroup.getName();
        }

        return null;
    }

}
