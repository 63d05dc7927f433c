/*
 * Backs a dashboard widget that reports devices with unresolved troubles, meaning a null DateEnd,
 * grouped into buckets by when the trouble began. getTotalCount runs one count for each bucket
 * whose flag in the settings equals Boolean.TRUE and returns the counts keyed by bucket name.
 * getListWithTotal returns a page of devices with the requested columns. It narrows them either to
 * the single bucket named by the filter or, with no filter, to any flagged bucket. Bucket date
 * bounds come from the TimePeriod factory methods.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;
import net.obsalio.solutionplatform.reportimpl.utils.RestrictionHelper;
import com.samsung.solution.app.devicemgt.central.localapi.widget.IUnresolvedErrorsWidgetService;
import net.obsalio.solutionplatform.widget.model.ResultVO;
import com.samsung.solution.app.devicemgt.central.web.widget.model.TimePeriod;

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

public class UnresolvedErrorsWidgetService extends AbstractWidgetService implements IUnresolvedErrorsWidgetService {

	/**
	 * Each name is used three ways: as a Boolean flag key in the incoming settings, as a key in
	 * the getTotalCount result, and as a filter value in getListWithTotal.
	 */
	private static final String PERIOD_LESS_THAN_ONE_WEEK = "lessOneWeek";
	private static final String PERIOD_ONE_WEEK_TWO_WEEKS = "oneTwoWeeks";
	private static final String PERIOD_TWO_WEEKS_ONE_MONTH = "twoWeeksOneMonth";
	private static final String PERIOD_MORE_THAN_ONE_MONTH = "moreOneMonth";

	/**
	 * Adds trouble columns to the device ones. It is unmodifiable, so callers of
	 * getDefaultColumnIds cannot change it.
	 */
	private static final List<String> DEFAULT_COLUMN_IDS = Collections.unmodifiableList(Arrays.asList( //
			IDeviceProperties.HostName.getId(), //
			IDeviceProperties.MacAddress.getId(), //
			IDeviceProperties.IpAddress.getId(), //
			IDeviceProperties.ModelName.getId(), //
			IDeviceProperties.SerialNumber.getId(), //
			DeviceTrouble.DateBegin.getId(), //
			DeviceTrouble.SeverityLevel.getId(), //
			DeviceTrouble.Code.getId()//
	));

	public UnresolvedErrorsWidgetService(final IListingManagerService listingManagerService,
										 final IRemoteUiPortalService remoteUiPortalService) {
		super(listingManagerService, remoteUiPortalService);
	}

	@Override
	public ResultVO getTotalCount(final Map<String, Object> listSettings) throws ListingException {
		Map<String, Object> resultData = new HashMap<>();
		WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);

		// Only a value equal to Boolean.TRUE selects a bucket; a missing flag, false or the string
		// "true" does not. Unselected buckets get no key, so flags for lessOneWeek and
		// moreOneMonth give a map holding just those two counts.
		if (Boolean.TRUE.equals(listSettings.get(PERIOD_LESS_THAN_ONE_WEEK))) {
			resultData.put(PERIOD_LESS_THAN_ONE_WEEK,
					getTotalCount(widgetListSettings, TimePeriod.lessOneWeek()));
		}
		if (Boolean.TRUE.equals(listSettings.get(PERIOD_ONE_WEEK_TWO_WEEKS))) {
			resultData.put(PERIOD_ONE_WEEK_TWO_WEEKS,
					getTotalCount(widgetListSettings, TimePeriod.oneWeekTwoWeeks()));
		}
		if (Boolean.TRUE.equals(listSettings.get(PERIOD_TWO_WEEKS_ONE_MONTH))) {
			resultData.put(PERIOD_TWO_WEEKS_ONE_MONTH,
					getTotalCount(widgetListSettings, TimePeriod.twoWeeksOneMonth()));
		}
		if (Boolean.TRUE.equals(listSettings.get(PERIOD_MORE_THAN_ONE_MONTH))) {
			resultData.put(PERIOD_MORE_THAN_ONE_MONTH,
					getTotalCount(widgetListSettings, TimePeriod.moreOneMonth()));
		}

		ResultVO resultVO = new ResultVO();
		resultVO.setFunctionName("getTotalCount");
		resultVO.setData(resultData);
		return resultVO;
	}

	/**
	 * Counts devices that match the base restrictions, a DateBegin range for the period and a null
	 * DateEnd.
	 */
	private Long getTotalCount(final WidgetListSettings widgetListSettings, final TimePeriod timePeriod)
			throws ListingException {
		Set<IProperty<?>> propertiesToLoad = new HashSet<>(2);
		propertiesToLoad.add(IDeviceProperties.IpAddress);
		propertiesToLoad.add(DeviceTrouble.DateBegin);

		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesToLoad);

		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
		// This class does not override prepareDeviceListRestrictions, so only the base
		// restrictions apply and the filter string plays no part in counts.
		List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);
		// The bounds pick the operator. Both bounds give between, only from gives DateBegin >
		// from, only to gives DateBegin < to, and neither adds no date restriction.
		if (timePeriod.getFrom() != null && timePeriod.getTo() != null) {
			restrictions.add(restrictionFactory.between(DeviceTrouble.DateBegin.getId(),
					timePeriod.getFrom(), timePeriod.getTo()));
		} else if (timePeriod.getFrom() != null) {
			restrictions.add(restrictionFactory.gt(DeviceTrouble.DateBegin.getId(), timePeriod.getFrom()));
		} else if (timePeriod.getTo() != null) {
			restrictions.add(restrictionFactory.lt(DeviceTrouble.DateBegin.getId(), timePeriod.getTo()));
		}
		// A null DateEnd keeps only troubles that are still open.
		restrictions.add(restrictionFactory.eq(DeviceTrouble.DateEnd.getId(), null));
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);

		return listingService.getTotal(queryFilter);
	}

	@Override
	public ResultVO getListWithTotal(final Map<String, Object> listSettings) throws ListingException {
		WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
		Collection<String> columns = widgetListSettings.getColumns();

		// No requested columns means no query runs and the result is null.
		if (columns == null || columns.size() == 0) {
			return null;
		}

		Set<IProperty<?>> propertiesToLoad = new HashSet<>(columns.size());
		for (String column : columns) {
			propertiesToLoad.add(new PropertyImpl(column));
		}

		// This one is necessary to prepare filter for Unresolved errors
		propertiesToLoad.add(DeviceTrouble.DateBegin);
		propertiesToLoad.add(DeviceTrouble.DateEnd);
		propertiesToLoad.add(DeviceTrouble.Code);

		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesToLoad);

		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

		List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);

		// A filter names a single bucket. The checks are separate ifs, but the names differ, so at
		// most one matches. A filter naming no bucket adds no date restriction at all.
		if (widgetListSettings.getFilter() != null) {
			if (widgetListSettings.getFilter().equals(PERIOD_LESS_THAN_ONE_WEEK)) {
				// Uses only the lower bound of lessOneWeek, as DateBegin > from.
				restrictions.add(restrictionFactory.gt(DeviceTrouble.DateBegin.getId(),
						TimePeriod.lessOneWeek().getFrom()));
			}
			if (widgetListSettings.getFilter().equals(PERIOD_ONE_WEEK_TWO_WEEKS)) {
				TimePeriod period = TimePeriod.oneWeekTwoWeeks();
				restrictions.add(restrictionFactory.between(DeviceTrouble.DateBegin.getId(),
						period.getFrom(), period.getTo()));
			}
			if (widgetListSettings.getFilter().equals(PERIOD_TWO_WEEKS_ONE_MONTH)) {
				TimePeriod period = TimePeriod.twoWeeksOneMonth();
				restrictions.add(restrictionFactory.between(DeviceTrouble.DateBegin.getId(),
						period.getFrom(), period.getTo()));
			}
			if (widgetListSettings.getFilter().equals(PERIOD_MORE_THAN_ONE_MONTH)) {
				// Uses only the upper bound of moreOneMonth, as DateBegin < to.
				restrictions.add(restrictionFactory.lt(DeviceTrouble.DateBegin.getId(),
						TimePeriod.moreOneMonth().getTo()));
			}
		} else {
			// Without a filter, each flagged bucket becomes one alternative and they are joined by
			// OR, so a device matches if its trouble began in any selected bucket.
			List<Object> timePeriodRestrictions = new ArrayList<>();
			if (Boolean.TRUE.equals(listSettings.get(PERIOD_LESS_THAN_ONE_WEEK))) {
				TimePeriod timePeriod = TimePeriod.lessOneWeek();
				timePeriodRestrictions.add(restrictionFactory.gt(DeviceTrouble.DateBegin.getId(),
						timePeriod.getFrom()));
			}
			if (Boolean.TRUE.equals(listSettings.get(PERIOD_ONE_WEEK_TWO_WEEKS))) {
				TimePeriod timePeriod = TimePeriod.oneWeekTwoWeeks();
				timePeriodRestrictions.add(restrictionFactory.between(DeviceTrouble.DateBegin.getId(),
						timePeriod.getFrom(), timePeriod.getTo()));
			}
			if (Boolean.TRUE.equals(listSettings.get(PERIOD_TWO_WEEKS_ONE_MONTH))) {
				TimePeriod timePeriod = TimePeriod.twoWeeksOneMonth();
				timePeriodRestrictions.add(restrictionFactory.between(DeviceTrouble.DateBegin.getId(),
						timePeriod.getFrom(), timePeriod.getTo()));
			}
			if (Boolean.TRUE.equals(listSettings.get(PERIOD_MORE_THAN_ONE_MONTH))) {
				TimePeriod timePeriod = TimePeriod.moreOneMonth();
				timePeriodRestrictions.add(restrictionFactory.lt(DeviceTrouble.DateBegin.getId(),
						timePeriod.getTo()));
			}
			restrictions.add(RestrictionHelper.or(restrictionFactory, timePeriodRestrictions));
		}
		// Applied in both branches, so listed devices, like counted ones, have no DateEnd.
		restrictions.add(restrictionFactory.eq(DeviceTrouble.DateEnd.getId(), null));

		// A limit of zero or less becomes -1, and start is passed through as the offset.
		int pageSize = widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1;
		int from = widgetListSettings.getStart();

		List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);
		IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions,
				propertiesToLoad);
		List<IResource> devices = listingService.getListing(queryFilter);
		// The total uses the same filter as the page, so it counts under the same restrictions.
		long total = listingService.getTotal(queryFilter);

		List<Map<String, Object>> list = new ArrayList<>(devices.size());

		for (IResource device : devices) {
			Map<String, Object> item = new HashMap<>();
			item.put("id", device.getResourceId());
			for (IProperty<?> prop : propertiesToLoad) {
				// The three trouble properties added above are copied into an item only when they
				// are also requested columns.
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

	@Override
	public List<String> getDefaultColumnIds() {
		return DEFAULT_COLUMN_IDS;
	}
}
