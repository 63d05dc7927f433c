/*
 * Backs a widget that groups the devices of a device group by their aggregate status.
 * getTotalCount runs one count query per DeviceAggregateStatus constant and reports the non-zero
 * counts. getListWithTotal returns a page of devices that have a status, with the requested
 * columns and the overall match count. The overridden prepareDeviceListRestrictions adds a
 * single-status filter to the base group and search restrictions, but only the list path uses it.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;
import com.samsung.solution.app.devicemgt.central.localapi.widget.IDeviceStatusWidgetService;
import net.obsalio.solutionplatform.widget.model.ResultVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public class DeviceStatusWidgetService extends AbstractWidgetService implements IDeviceStatusWidgetService {
	
	private static final List<String> DEFAULT_COLUMN_IDS = Collections.unmodifiableList(Arrays.asList(
			IDeviceProperties.HostName.getId(),
			DeviceAggregate.Status.getId(),
			IDeviceProperties.MacAddress.getId(),
			IDeviceProperties.IpAddress.getId(),
			IDeviceProperties.ModelName.getId(),
			IDeviceProperties.SerialNumber.getId()
			));

	public DeviceStatusWidgetService(IListingManagerService listingManagerService, IRemoteUiPortalService remoteUiPortalService) {
		super(listingManagerService, remoteUiPortalService);
	}

	@Override
	public ResultVO getTotalCount(Map<String, Object> listSettings) throws ListingException {
		
		List<Map<String, Object>> deviceCountList = new ArrayList<Map<String, Object>>();
		WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
		
		// Every status constant is queried in declaration order, one count query each. The map id
		// is the constant's toString().
		for (DeviceAggregate.DeviceAggregateStatus status : DeviceAggregate.DeviceAggregateStatus.values()) {
			
			Long count = getTotalCount(widgetListSettings, status);
			
			if (count > 0) {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put(ID_FIELD, status.toString());
				map.put(VALUE_FIELD, count);
				deviceCountList.add(map);
			}
		}
		
		ResultVO resultVO = new ResultVO();
		resultVO.setFunctionName("getTotalCount");
		resultVO.setData(deviceCountList);
		return resultVO;
	}

    /**
     * Calls the base restriction builder directly and bypasses this class's override, so a
     * per-status count is not narrowed by the settings' filter. The status property is loaded
     * because the query filters on it.
     */
    private Long getTotalCount(WidgetListSettings widgetListSettings, DeviceAggregate.DeviceAggregateStatus status) throws ListingException {
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(2);
        propertiesToLoad.add(DeviceAggregate.Status);
        propertiesToLoad.add(IDeviceProperties.IpAddress);

        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);
        List<Object> restrictions = super.prepareDeviceListRestrictions(listingService, widgetListSettings);

        restrictions.add(listingService.getRestrictionFactory().eq(DeviceAggregate.Status.getId(), status));
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);

        return listingService.getTotal(queryFilter);
    }

	@Override
	public ResultVO getListWithTotal(Map<String, Object> listSettings) throws Exception {

		WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
		
		Collection<String> columns = widgetListSettings.getColumns();
		if (columns == null || columns.size() == 0) {
			// With no requested columns nothing is queried, and null is returned.
			return null;
		} else {

			Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(columns.size());
			for (String column : columns) {
				propertiesToLoad.add(new PropertyImpl(column));
			}
			// Status is loaded even when it is not requested, because the restrictions filter on
			// it. It is sent back only if requested.
			propertiesToLoad.add(DeviceAggregate.Status);

			IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);

			int pageSize = widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1;
			int from = widgetListSettings.getStart();

			List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);
			// Keeps only devices with a non-null status, on top of the group and search
			// restrictions and the optional status filter from the override.
			restrictions.add(listingService.getRestrictionFactory().ne(DeviceAggregate.Status.getId(), null));

			List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);
			
			IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions, propertiesToLoad);

			List<IResource> devices = listingService.getListing(queryFilter);
			// The total uses the same filter as the page, so it reflects every restriction above.
			long total = listingService.getTotal(queryFilter);

			// The initial capacity follows the limit but never goes below zero, since a negative
			// capacity makes the ArrayList constructor throw.
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(Math.max(widgetListSettings.getLimit(), 0));
			for (IResource device : devices) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", device.getResourceId());

				for (IProperty<?> prop : propertiesToLoad) {
					if (columns.contains(prop.getId())) {
						item.put(prop.getId(), device.getPropertyValue(prop));
					}
				}
				list.add(item);
			}

			ResultVO resultVO = new ResultVO();
			resultVO.setFunctionName("getListWithTotal");
			resultVO.setData(new ListWithTotal(list, total));
			return resultVO;
		}
	}

	@Override
	protected List<Object> prepareDeviceListRestrictions(IListingService<IResource> listingService, WidgetListSettings widgetListSettings) throws ListingException {
		List<Object> restrictions = super.prepareDeviceListRestrictions(listingService, widgetListSettings);

		// A filter must be the exact name of a DeviceAggregateStatus constant, or valueOf throws
		// IllegalArgumentException. Without a filter, every status passes.
		if (widgetListSettings.getFilter() != null) {
			IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
			restrictions.add(restrictionFactory.eq(
					DeviceAggregate.Status.getId(),
					DeviceAggregate.DeviceAggregateStatus.valueOf(widgetListSettings.getFilter())
				));
		}
		return restrictions;
	}

	@Override
	public List<String> getDefaultColumnIds() {
		return DEFAULT_COLUMN_IDS;
	}

	@Override
	public String getMobileWidgetName() {
		return DEVICE_STATUS;
	}

	/**
	 * Place of this widget in the mobile dashboard's widget list (MobileDashboardDeviceMgtManager).
	 */
	@Override
	public int getPriority() {
		return 2;
	}
}
