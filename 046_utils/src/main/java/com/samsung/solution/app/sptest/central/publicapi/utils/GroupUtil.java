/*
 * Looks up a device group through the listing service, filtered by an optional type and an
 * optional name. It returns the first match, or null when nothing matches. getGroupId builds on
 * getGroup and reduces the result to the group's resource id, with 0L when no group is found. The
 * public constants hold shared string values for callers.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

/*
 * The Class GroupUtil.
 * This util class is used to fetch group id from the DeviceGroup.
 */

public class GroupUtil {
	public static final String TITLE_FIELD = "title";
	public static final String PARENT_ID_FIELD = "parentId";
	public static final String GROUP_TYPE_GROUPED = "GROUPED";
	public static final String GROUP_TYPE_CUSTOM = "CUSTOM";
	public static final String GROUP_TYPE_VIRTUAL_CUSTOM = "VIRTUAL_CUSTOM";
	public static final String GROUP_NAME_CUSTOM = "VIRTUAL_CUSTOM_GROUP";
	public static final String PROPERTIES_FIELD = "properties";
	public static final String FILTER_MATCH_FIELD = "filterMatch";
	public static final String ID_FIELD = "id";
	public static final String GROUP_NAME_FIELD = "groupName";
	public static final String GROUP_TYPE_ALL = "ALL";
	public static final String GROUP_TYPE_UNGROUPED = "UNGROUPED";
	public static final String STATIC = "Static";
	public static final String DYNAMIC = "Dynamic";
	public static final String VIRTUAL_ON_OFF = "VIRTUAL_ON_OFF";
	public static final String VIRTUAL_CONSUMABLE = "VIRTUAL_CONSUMABLE";
	public static final String VIRTUAL_MODEL = "VIRTUAL_MODEL";
	public static final String VIRTUAL_COLOR = "VIRTUAL_COLOR";
	public static final String VIRTUAL_MONO = "VIRTUAL_MONO";
	public static final String VIRTUAL_ON = "VIRTUAL_ON";
	public static final String VIRTUAL_OFF = "VIRTUAL_OFF";
	public static final String GROUP = "group";
	public static final String VGROUP = "vgroup";
	
	public static final String VIRTUAL_MODEL_GROUP = "VIRTUAL_MODEL_GROUP";
	
	/**
	 * Gets the group.
	 *
	 * @param type the type
	 * @param name the name
	 * @param listingManagerService the listing manager service
	 * @return the group
	 * @throws IllegalArgumentException the illegal argument exception
	 */
	public static IDeviceGroup getGroup(String type, String name, IListingManagerService listingManagerService) throws IllegalArgumentException {
		// The listing service for device groups is fetched using the fully qualified name of
		// IDeviceGroup as its key.
		IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
		List<Object> criteriaList = new ArrayList<Object>();
		try {
			// The type must name a constant of StorableDeviceGroup.DeviceGroupType; for an unknown
			// name, valueOf throws IllegalArgumentException, which passes through because the
			// catch below handles only ListingException.
			if(type != null && !type.isEmpty())
				criteriaList.add(restrictionFactory.eq(StorableDeviceGroup.groupTypeIdProperty.getId(), StorableDeviceGroup.DeviceGroupType.valueOf(type)));
			// A null or empty name adds no restriction; when both filters are skipped, the query
			// runs with an empty criteria list.
			if(name != null && !name.isEmpty())
				criteriaList.add(restrictionFactory.eq(StorableDeviceGroup.nameProperty.getId(), name));

			IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, criteriaList, null);

			List<IDeviceGroup> deviceGroupList = listingService.getListing(queryFilter);

			if(deviceGroupList == null || deviceGroupList.isEmpty())
			{
				return null;
			}
			else
			{
				// When several groups meet the filters, only the first entry in the listing's
				// order is returned.
				return deviceGroupList.get(0);
			}
		} catch (ListingException e) {
			// Listing failures are wrapped in the unchecked IllegalStateException, so callers
			// receive that type rather than the declared IllegalArgumentException.
			throw new IllegalStateException("Unable to query device groups", e);
		}
	}
	
	/**
	 * Gets the group id.
	 *
	 * @param type the type
	 * @param name the name
	 * @param listingManagerService the listing manager service
	 * @return the group id
	 */
	public static Long getGroupId(final String type, final String name, final IListingManagerService listingManagerService){
		// When getGroup finds nothing, the result is 0L instead of null; exceptions from the query
		// propagate unchanged.
		IDeviceGroup group = getGroup(type, name, listingManagerService);
		if(group != null)
			return group.getResourceId();
		else
			return 0L;
	}
}
