/*
 * Base for widget services that list devices. It turns a WidgetListSettings into listing
 * restrictions and an ordering, builds the device column model from the portal's resource menu,
 * and looks up a device group's id and name. Subclasses can pass the restriction and ordering
 * lists into a listing query. The two injected services are the only state, set once by the
 * constructor.
 */
package net.obsalio.solutionplatform.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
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
import net.obsalio.solutionplatform.columns.ColumnModel;
import net.obsalio.solutionplatform.model.DeviceGroupInfo;

import org.springframework.transaction.annotation.Transactional;

public abstract class AbstractWidgetService implements IWidgetService {
	

	// Resource Property Menu ID
	private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";

	public static final String ID_FIELD = "id";
	public static final String LABEL_FIELD = "id";
	public static final String VALUE_FIELD = "value";

	public static final String DEVICE_DATA_COLLECTION_STATE = "DeviceDataCollectionState";

	protected static final int GET_TOTAL_COLUMNS_NUMBER = 2;

	protected IListingManagerService listingManagerService;

	protected IRemoteUiPortalService remoteUiPortalService;

	protected AbstractWidgetService(IListingManagerService listingManagerService,
			IRemoteUiPortalService remoteUiPortalService) {
		this.listingManagerService = listingManagerService;
		this.remoteUiPortalService = remoteUiPortalService;
	}

	/**
	 * Builds restrictions in a fixed order: group membership, then the optional managed domain,
	 * then the optional text search. Example: group 7 without subgroups, no domain and search
	 * "lab" give two entries: an eq on GroupResourceIds and an OR of three ilike matches.
	 */
	protected List<Object> prepareDeviceListRestrictions(IListingService<IResource> listingService,
			WidgetListSettings widgetListSettings) throws ListingException {
		List<Object> restrictions = new ArrayList<Object>();

		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

		// Choosing AllGroupResourceIds rather than GroupResourceIds is what lets devices from
		// subgroups match the group restriction.
		IProperty<List<Long>> groupProperty = widgetListSettings.isShowDevicesFromSubgroups() ? IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds
				: IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;
		restrictions.add(restrictionFactory.eq(
				groupProperty.getId(),
				widgetListSettings.getDeviceGroupId()));

		if (widgetListSettings.getManagedDomainId() != null) {
			restrictions.add(restrictionFactory.eq(
					IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
					widgetListSettings.getManagedDomainId()));
		}
		String search = widgetListSettings.getSearch();
		// Null, empty or whitespace-only search adds nothing. Otherwise the untrimmed text is
		// wrapped in % wildcards and matched case-insensitively against IP address, model name or
		// serial number.
		if (search != null && !search.trim().isEmpty()) {
			search = "%" + search + "%";
			restrictions.add(restrictionFactory.or(
					restrictionFactory.ilike(IDeviceProperties.IpAddress.getId(), search),
					restrictionFactory.or(
					restrictionFactory.ilike(IDeviceProperties.ModelName.getId(), search),
					restrictionFactory.ilike(IDeviceProperties.SerialNumber.getId(), search))));
		}
		return restrictions;
	}

	/**
	 * Returns null rather than an empty list when no sort field is set. With a sort mode the field
	 * becomes a dotted path, so name "usage" and mode "total" give "usage.total". ListingOrder
	 * receives the negation of sortFieldDescending.
	 */
	protected List<ListingOrder> prepareDeviceListOrdering(WidgetListSettings widgetListSettings) {
		List<ListingOrder> orderList = null;
		if (widgetListSettings.getSortFieldName() != null) {
			orderList = new ArrayList<ListingOrder>();
			String sortField = widgetListSettings.getSortMode() != null ?
					widgetListSettings.getSortFieldName() + "." + widgetListSettings.getSortMode(): widgetListSettings.getSortFieldName();
			orderList.add(new ListingOrder(sortField, !widgetListSettings.isSortFieldDescending()));
		}
		return orderList;
	}

	@Override
	public ColumnModel getColumns() {
		return ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(
				RESOURCE_PROPERTY_LISTING,
				IDevice.class.getName()));
	}

	@Override
	@Transactional(readOnly = true)
	public DeviceGroupInfo getDeviceGroupInfo(Number groupId) throws ListingException
	{
		// Queries device groups by resourceId, so groupId must be non-null because longValue is
		// called on it.
		IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());
		Object restriction = listingService.getRestrictionFactory().eq(
				"resourceId", groupId.longValue());
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));
		List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
		Iterator<IDeviceGroup> iterator = deviceGroups.iterator();

		// No matching group yields null, and when several match only the first one returned is
		// used.
		if (!iterator.hasNext())
			return null;

		IDeviceGroup deviceGroup = iterator.next();
		DeviceGroupInfo info = new DeviceGroupInfo();
		info.setId(deviceGroup.getResourceId());
		info.setName(deviceGroup.getName());
		return info;
	}
}
