/*
 * Shared base for dashboard widget services that query devices through the listing framework.
 * Subclasses call prepareDeviceListRestrictions to scope a device query to one group and an
 * optional text search, then add their own restrictions. They call prepareDeviceListOrdering to
 * turn the sort settings into at most one ordering. getColumns reads the device property menu from
 * the portal service, and getDeviceGroupInfo looks up one group's id and name.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import net.obsalio.solutionplatform.columns.ColumnModel;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceGroupInfo;
import net.obsalio.solutionplatform.widget.IWidgetService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;

import org.springframework.transaction.annotation.Transactional;

public abstract class AbstractWidgetService implements IWidgetService {

	/**
	 * Resource menu key that getColumns passes to the portal service together with the device
	 * class name.
	 */
	private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";
	
	public static final String ID_FIELD = "id";
	public static final String LABEL_FIELD = "id";
	public static final String VALUE_FIELD = "value";
	
	/**
	 * Initial capacity of the property set built for a count query.
	 */
	protected static final int GET_TOTAL_COLUMNS_NUMBER = 2;

	protected IListingManagerService listingManagerService;
	protected IRemoteUiPortalService remoteUiPortalService;

	protected AbstractWidgetService(IListingManagerService listingManagerService, IRemoteUiPortalService remoteUiPortalService) {
		this.listingManagerService = listingManagerService;
		this.remoteUiPortalService = remoteUiPortalService;
	}

	protected List<Object> prepareDeviceListRestrictions(IListingService<IResource> listingService, WidgetListSettings widgetListSettings) throws ListingException {
		List<Object> restrictions = new ArrayList<Object>();

		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

		// The subgroup flag only picks which device property the group id is compared with:
		// AllGroupResourceIds when set, GroupResourceIds otherwise.
		IProperty<List<Long>> groupProperty = widgetListSettings.isShowDevicesFromSubgroups() ?
				IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds : IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;
		restrictions.add(restrictionFactory.eq(
					groupProperty.getId(),
					Long.valueOf(widgetListSettings.getDeviceGroupId())
				));

		String search = widgetListSettings.getSearch();
		// Blank or whitespace-only search text adds no restriction. Otherwise the untrimmed text
		// is wrapped in % wildcards, so "10.0" becomes "%10.0%" and matches any device whose IP
		// address, model name or serial number contains it, ignoring case.
		if (search != null && !"".equals(search.trim())) {
			//ilike is case insensitive like
			search = "%"+search+"%";

			restrictions.add(restrictionFactory.or(
					restrictionFactory.ilike(IDeviceProperties.IpAddress.getId(), search),
					restrictionFactory.or(restrictionFactory.ilike(IDeviceProperties.ModelName.getId(), search),
							restrictionFactory.ilike(IDeviceProperties.SerialNumber.getId(), search))
					));
		}
		return restrictions;
	}

	protected List<ListingOrder> prepareDeviceListOrdering(WidgetListSettings widgetListSettings) {
		List<ListingOrder> orderList = null;

		// Returns null, not an empty list, when no sort field is set. A sort mode is appended with
		// a dot, so field "x" with mode "y" sorts on "x.y". The flag passed to ListingOrder is the
		// inverse of the descending setting.
		if (widgetListSettings.getSortFieldName() != null) {
			orderList = new ArrayList<ListingOrder>();

			String sortField = widgetListSettings.getSortMode() != null ?
					widgetListSettings.getSortFieldName() + "." + widgetListSettings.getSortMode() : widgetListSettings.getSortFieldName();
			orderList.add(new ListingOrder(sortField, !widgetListSettings.isSortFieldDescending()));
		}
		return orderList;
	}

	@Override
	public ColumnModel getColumns() {

		return ColumnModel.fromResourceMenu(
				remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING, IDevice.class.getName()));
	}
	
	@Transactional(readOnly = true)
	@Override
	public DeviceGroupInfo getDeviceGroupInfo(Number groupId) throws ListingException {
		IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());
		// Only the first matching group is used, and null is returned when none matches. Offset 0
		// with size -1 is the same pair the subclasses pass when no positive limit is set.
		Object restriction = listingService.getRestrictionFactory().eq("resourceId", groupId.longValue());
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));
		
		List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
		DeviceGroupInfo info = null;
		for (IDeviceGroup deviceGroup : deviceGroups) {
			info = new DeviceGroupInfo();
			info.setId(deviceGroup.getResourceId());
			info.setName(deviceGroup.getName());
			break;
		}
		return info;
	}
}
