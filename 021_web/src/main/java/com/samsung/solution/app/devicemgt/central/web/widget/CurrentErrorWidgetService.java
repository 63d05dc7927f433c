/*
 * Backs a widget that shows device troubles with no end date in a device group. getTotalCount runs
 * one count query for each severity the settings switch on and reports the non-zero ones.
 * getListWithTotal returns one page of trouble rows with the requested columns, plus the overall
 * match count. Both start from the base class's group and search restrictions, then add a severity
 * restriction and a DateEnd-is-null restriction. Sorting on the trouble description is redirected
 * to the trouble code.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;
import net.obsalio.solutionplatform.reportimpl.utils.RestrictionHelper;
import com.samsung.solution.app.devicemgt.central.localapi.widget.ICurrentErrorWidgetService;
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

public class CurrentErrorWidgetService extends AbstractWidgetService implements ICurrentErrorWidgetService {

	/**
	 * Keys in the raw settings map whose value must be Boolean.TRUE to include that severity. Any
	 * other value, such as the string "true", leaves it out.
	 */
	private static final String INFORMATION = "information";
	private static final String WARNING = "warning";
	private static final String CRITICAL = "critical";

	private static final List<String> DEFAULT_COLUMN_IDS = Collections.unmodifiableList(Arrays.asList(
			IDeviceProperties.HostName.getId(),
			IDeviceProperties.MacAddress.getId(),
			IDeviceProperties.IpAddress.getId(),
			IDeviceProperties.ModelName.getId(),
			IDeviceProperties.SerialNumber.getId(),
			DeviceTrouble.Code.getId(), 
			DeviceTrouble.DateBegin.getId(), 
			DeviceTrouble.SeverityLevel.getId()
			));

	public CurrentErrorWidgetService(IListingManagerService listingManagerService, IRemoteUiPortalService remoteUiPortalService) {
		super(listingManagerService, remoteUiPortalService);
	}

	@Override
	public ResultVO getTotalCount(Map<String, Object> listSettings) throws Exception {

		WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
		List<Map<String, Object>> errorCountList = new ArrayList<Map<String, Object>>();

		List<TroubleDescriptorSeverity> severities = new ArrayList<TroubleDescriptorSeverity>();
		// Severities are checked in a fixed order, so with information and critical set the result
		// holds at most two entries, information first.
		if (Boolean.TRUE.equals(listSettings.get(INFORMATION))) {
			severities.add(TroubleDescriptorSeverity.Information);
		}
		if (Boolean.TRUE.equals(listSettings.get(WARNING))) {
			severities.add(TroubleDescriptorSeverity.Warning);
		}
		if (Boolean.TRUE.equals(listSettings.get(CRITICAL))) {
			severities.add(TroubleDescriptorSeverity.Critical);
		}

		for (TroubleDescriptorSeverity severity : severities) {
			Long total = getTotalCount(widgetListSettings, severity);
			// Severities with no open troubles are dropped, so an empty data list means nothing
			// matched.
			if (total > 0) {
				Map<String, Object> troublesCount = new HashMap<String, Object>();
				troublesCount.put(ID_FIELD, severity.name());
				troublesCount.put(VALUE_FIELD, total);
				errorCountList.add(troublesCount);
			}
		}

		ResultVO resultVO = new ResultVO();
		resultVO.setFunctionName("getTotalCount");
		resultVO.setData(errorCountList);
		return resultVO;
	}

	private Long getTotalCount(WidgetListSettings widgetListSettings, TroubleDescriptorSeverity severity) throws ListingException {
		// Only the IP address and severity level are loaded. The severity property is needed
		// because the count filters on it.
		Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(GET_TOTAL_COLUMNS_NUMBER);
		propertiesToLoad.add(IDeviceProperties.IpAddress);
		propertiesToLoad.add(DeviceTrouble.SeverityLevel);

		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);
		// Only the group and search restrictions are shared here, so each count ignores the
		// settings' single-severity filter, which getListWithTotal alone applies.
		List<Object> restrictions = super.prepareDeviceListRestrictions(listingService, widgetListSettings);

		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
		restrictions.add(restrictionFactory.eq(DeviceTrouble.SeverityLevel.getId(), severity));

		// An equality with null keeps only troubles that have no end date.
		restrictions.add(restrictionFactory.eq(DeviceTrouble.DateEnd.getId(), null));

		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
		return listingService.getTotal(queryFilter);
	}

	@Override
	public ResultVO getListWithTotal(Map<String, Object> listSettings) throws Exception {

		WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);

		Collection<String> columns = widgetListSettings.getColumns();
		if (columns == null || columns.size() == 0) {
			// With no requested columns nothing is queried, and the result is null rather than an
			// empty page.
			return null;
		} else {

			Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(columns.size());
			for (String column : columns) {
				propertiesToLoad.add(new PropertyImpl(column));
			}
			//in order to qualify the query by severity level that property is required
			propertiesToLoad.add(DeviceTrouble.SeverityLevel);

			IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);

			// A limit of zero or less is passed as page size -1, the same value the count queries
			// use.
			int pageSize = widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1;
			int from = widgetListSettings.getStart();

			List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);
			IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

			// A filter names one severity and overrides the three flags.
			// TroubleDescriptorSeverity.valueOf throws IllegalArgumentException unless it is an
			// exact constant name such as "Warning".
			if (widgetListSettings.getFilter() != null) {
				restrictions.add(restrictionFactory.eq(DeviceTrouble.SeverityLevel.getId(), TroubleDescriptorSeverity.valueOf(widgetListSettings.getFilter())));
			} else {
				List<Object> severityRestrictions = new ArrayList<Object>();
				if (Boolean.TRUE.equals(listSettings.get(INFORMATION))) {
					severityRestrictions.add(restrictionFactory.eq(DeviceTrouble.SeverityLevel.getId(), TroubleDescriptorSeverity.Information));
				} 
				if (Boolean.TRUE.equals(listSettings.get(WARNING))) {
					severityRestrictions.add(restrictionFactory.eq(DeviceTrouble.SeverityLevel.getId(), TroubleDescriptorSeverity.Warning));
				} 
				if (Boolean.TRUE.equals(listSettings.get(CRITICAL))) {
					severityRestrictions.add(restrictionFactory.eq(DeviceTrouble.SeverityLevel.getId(), TroubleDescriptorSeverity.Critical));
				} 
				// The flagged severities are joined by OR, so a trouble matches if it has any one
				// of them.
				restrictions.add(RestrictionHelper.or(restrictionFactory, severityRestrictions));
			}

			restrictions.add(restrictionFactory.eq(DeviceTrouble.DateEnd.getId(), null));

			List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);
				
			IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions, propertiesToLoad);

			List<IResource> devices = listingService.getListing(queryFilter);
			// The total is computed from the same query filter as the page, so it reflects the
			// same restrictions.
			long total = listingService.getTotal(queryFilter);

			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(Math.max(widgetListSettings.getLimit(), 0));
			for (IResource device : devices) {
				Map<String, Object> item = new HashMap<String, Object>();
				// Each row always carries the resource id under "id", plus one entry per requested
				// column. SeverityLevel is sent back only if it was among the requested columns.
				item.put("id", device.getResourceId());

				//propertiesToLoad may contain properties loaded only for filtering; only the requested columns are sent back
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
	public List<String> getDefaultColumnIds() {
		// The shared unmodifiable list is returned, so callers cannot change it.
		return DEFAULT_COLUMN_IDS;
	}

	@Override
	protected List<ListingOrder> prepareDeviceListOrdering(WidgetListSettings settings) {
		List<ListingOrder> orders = super.prepareDeviceListOrdering(settings);
		if (orders == null) {
			return orders;
		}
		ListingOrder foundOrder = null;
		int index = 0;
		for (ListingOrder order : orders) {
			if (DeviceTrouble.Description.getId().equals(order.getPropertyName())) {
				foundOrder = order;
				break;
			}
			index++;
		}

		if (foundOrder != null) {
			orders.set(index, new ListingOrder(DeviceTrouble.Code.getId(), foundOrder.isAscending()));
		}
		return orders;
	}
}
