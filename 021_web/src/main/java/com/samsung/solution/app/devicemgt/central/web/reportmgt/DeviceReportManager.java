/*
 * Supplies data for device reports: it looks up one device group by resource id and returns its id
 * and name as a map, and it builds the column model for device listings from a UI resource menu.
 * Both methods work only through the listing manager and UI portal services given to the
 * constructor, and keep no other state.
 */
package com.samsung.solution.app.devicemgt.central.web.reportmgt;

import com.samsung.solution.app.devicemgt.central.localapi.columns.ColumnModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;

import org.springframework.transaction.annotation.Transactional;

public class DeviceReportManager implements IReportDeviceManager {

	private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";
	/**
	 * Default columns passed to ColumnModel.fromResourceMenu alongside the resource menu, in this
	 * order: model name, serial number, host name, location.
	 */
	private static final String[] DEFAULT_COLUMN_IDS = new String[] { IDeviceProperties.ModelName.getId(),
			IDeviceProperties.SerialNumber.getId(), IDeviceProperties.HostName.getId(),
			IDeviceProperties.Location.getId() };

	private final IListingManagerService listingManagerService;
	private final IRemoteUiPortalService uiService;

	public DeviceReportManager(IListingManagerService listingManagerService, IRemoteUiPortalService uiService) {
		this.listingManagerService = listingManagerService;
		this.uiService = uiService;
	}

	@Transactional(readOnly = true)
	public Map<String, Object> getGroupInfo(Number groupId) throws Exception {
		IListingService<IDeviceGroup> listingService = listingManagerService
				.getService(IDeviceGroup.class.getName());
		// longValue drops any fraction, so a Double group id of 12.9 matches resourceId 12.
		Object restriction = listingService.getRestrictionFactory()
				.eq("resourceId", groupId.longValue());
		// Starts at index 0, passes no ordering and restricts only on resourceId, and only the
		// first match below is used.
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null,
				Arrays.asList(restriction));
		List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
		Iterator<IDeviceGroup> iterator = deviceGroups.iterator();
		// Returns null rather than throwing when no group has this id, so callers must check for
		// null.
		if (!iterator.hasNext()) {
			return null;
		}

		IDeviceGroup deviceGroup = iterator.next();
		// Keys are "id" (the group's resource id) and "name".
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("id", deviceGroup.getResourceId());
		result.put("name", deviceGroup.getName());

		return result;
	}

	@Override
	public ColumnModel getColumns() {
		return ColumnModel.fromResourceMenu(
				uiService.getResourceMenu(RESOURCE_PROPERTY_LISTING, IDevice.class.getName()),
				DEFAULT_COLUMN_IDS);
	}

}
