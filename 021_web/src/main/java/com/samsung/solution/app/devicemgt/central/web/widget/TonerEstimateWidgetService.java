package com.samsung.solution.app.devicemgt.central.web.widget;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyForecastDetailsResource;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyPeriodTypeEnum;
import com.samsung.solution.app.devicemgt.central.localapi.utils.PeriodDate;
import net.obsalio.solutionplatform.reportimpl.utils.RestrictionHelper;
import net.obsalio.solutionplatform.widget.IMobileWidgetService;
import net.obsalio.solutionplatform.widget.model.ResultVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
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

/**
 * Dashboard widget of toner estimated to run empty: counts the devices whose toner's expected
 * replacement date falls on each date (or each interval of days) of the requested period, and lists
 * the devices behind one such count.
 * <p>
 * Settings read besides the common widget settings: "type" (a supply period: today, week, month,
 * threeMonths, sixMonths, year or custom, reaching forward from today), "dateFrom"/"dateTo"
 * (yyyy-MM-dd, for custom) and "interval" (days per count, 1 when absent). The list filter is
 * "&lt;interval&gt;,&lt;start of the count's date in epoch milliseconds&gt;".
 */
public class TonerEstimateWidgetService extends AbstractWidgetService implements IMobileWidgetService {

	private static final String PERIOD_TYPE_FIELD = "type";
	private static final String DATE_FROM_FIELD = "dateFrom";
	private static final String DATE_TO_FIELD = "dateTo";
	private static final String INTERVAL_FIELD = "interval";

	private static final int DEFAULT_INTERVAL_DAYS = 1;
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private static final List<String> DEFAULT_COLUMN_IDS = Collections.unmodifiableList(Arrays.asList( //
			IDeviceProperties.ModelName.getId(), //
			IDeviceProperties.IpAddress.getId(), //
			IDeviceProperties.SerialNumber.getId(), //
			SupplyForecastDetailsResource.ExpectedReplacementDate.getId(), //
			SupplyForecastDetailsResource.ColorantValue.getId(), //
			SupplyForecastDetailsResource.SuppliesType.getId() //
	));

	public TonerEstimateWidgetService(final IListingManagerService listingManagerService,
									  final IRemoteUiPortalService remoteUiPortalService) {
		super(listingManagerService, remoteUiPortalService);
	}

	/**
	 * One row per date with at least one device: "id" is the date (Date.toString form, start of the
	 * count's first day) and "value" the number of devices whose toner is expected empty from that
	 * date for "interval" days. Rows are in date order.
	 */
	@Override
	public ResultVO getTotalCount(final Map<String, Object> listSettings) throws ListingException {
		WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
		PeriodDate period = getPeriod(listSettings);
		int interval = parseInterval(listSettings.get(INTERVAL_FIELD));

		IProperty<?> dateProperty = SupplyForecastDetailsResource.ExpectedReplacementDate;
		Set<IProperty<?>> propertiesToLoad = new HashSet<>(3);
		propertiesToLoad.add(IDeviceProperties.IpAddress);
		propertiesToLoad.add(SupplyForecastDetailsResource.SuppliesType);
		propertiesToLoad.add(dateProperty);

		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesToLoad);
		List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);
		addDateRange(restrictions, listingService.getRestrictionFactory(), period.getFrom(), period.getTo());

		List<IResource> devices = listingService.getListing(
				listingService.instanceQueryFilter(0, -1, null, restrictions, propertiesToLoad));

		// Counts start at the period's first day; a custom period without a start counts from today.
		Calendar anchor = startOfDay(period.getFrom() != null ? period.getFrom() : Calendar.getInstance());
		// A device with several toners due in one count is counted once there.
		Map<Long, Set<Long>> devicesByDate = new TreeMap<>();
		for (IResource device : devices) {
			Object value = device.getPropertyValue(dateProperty);
			if (!(value instanceof Calendar)) {
				continue;
			}
			long days = Math.round((startOfDay((Calendar) value).getTimeInMillis() - anchor.getTimeInMillis())
					/ (double) DAY_MILLIS);
			Calendar date = (Calendar) anchor.clone();
			date.add(Calendar.DAY_OF_MONTH, (int) (Math.floorDiv(days, (long) interval) * interval));
			devicesByDate.computeIfAbsent(date.getTimeInMillis(), k -> new HashSet<>()).add(device.getResourceId());
		}

		List<Map<String, Object>> result = new ArrayList<>(devicesByDate.size());
		for (Map.Entry<Long, Set<Long>> entry : devicesByDate.entrySet()) {
			Map<String, Object> row = new HashMap<>();
			row.put(ID_FIELD, new java.util.Date(entry.getKey()).toString());
			row.put(VALUE_FIELD, (long) entry.getValue().size());
			result.add(row);
		}

		ResultVO resultVO = new ResultVO();
		resultVO.setFunctionName(TOTAL_COUNT_FUNCTION_NAME);
		resultVO.setData(result);
		return resultVO;
	}

	/**
	 * Returns a page of the devices (one row per toner) expected empty in the period, or in the
	 * filter's count when a filter is given, with the requested columns and the total; null when no
	 * columns are requested.
	 */
	@Override
	public ResultVO getListWithTotal(final Map<String, Object> listSettings) throws ListingException {
		WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
		Collection<String> columns = widgetListSettings.getColumns();
		if (columns == null || columns.size() == 0) {
			return null;
		}

		Set<IProperty<?>> propertiesToLoad = new HashSet<>(columns.size() + 2);
		for (String column : columns) {
			propertiesToLoad.add(new PropertyImpl(column));
		}
		propertiesToLoad.add(SupplyForecastDetailsResource.SuppliesType);
		propertiesToLoad.add(SupplyForecastDetailsResource.ExpectedReplacementDate);

		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesToLoad);
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
		List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);

		PeriodDate period = getPeriod(listSettings);
		addDateRange(restrictions, restrictionFactory, period.getFrom(), period.getTo());

		// "<interval>,<millis>": the count of interval days starting at millis.
		if (widgetListSettings.getFilter() != null) {
			String[] tokens = widgetListSettings.getFilter().split(",");
			if (tokens.length > 1) {
				Calendar from = Calendar.getInstance();
				from.setTimeInMillis(Long.parseLong(tokens[1].trim()));
				Calendar to = (Calendar) from.clone();
				to.add(Calendar.DAY_OF_MONTH, parseInterval(tokens[0]));
				to.add(Calendar.MILLISECOND, -1);
				addDateRange(restrictions, restrictionFactory, from, to);
			}
		}

		int pageSize = widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1;
		int from = widgetListSettings.getStart();
		List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);
		IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions,
				propertiesToLoad);
		List<IResource> devices = listingService.getListing(queryFilter);
		long total = listingService.getTotal(queryFilter);

		List<Map<String, Object>> list = new ArrayList<>(Math.max(widgetListSettings.getLimit(), 0));
		for (IResource device : devices) {
			Map<String, Object> item = new HashMap<>();
			item.put(ID_FIELD, device.getResourceId());
			for (IProperty<?> prop : propertiesToLoad) {
				if (columns.contains(prop.getId())) {
					item.put(prop.getId(), device.getPropertyValue(prop));
				}
			}
			list.add(item);
		}

		ResultVO resultVO = new ResultVO();
		resultVO.setFunctionName(LIST_WITH_TOTAL_FUNCTION_NAME);
		resultVO.setData(new ListWithTotal(list, total));
		return resultVO;
	}

	/**
	 * Toner supplies only, as in the toner status widget.
	 */
	@Override
	protected List<Object> prepareDeviceListRestrictions(final IListingService<IResource> listingService,
														 final WidgetListSettings widgetListSettings) throws ListingException {
		List<Object> restrictions = super.prepareDeviceListRestrictions(listingService, widgetListSettings);
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
		restrictions.add(RestrictionHelper.or(restrictionFactory, Arrays.asList( //
				restrictionFactory.eq(SupplyForecastDetailsResource.SuppliesType.getId(), MarkerSuppliesTypeEnum.Toner), //
				restrictionFactory.eq(SupplyForecastDetailsResource.SuppliesType.getId(), MarkerSuppliesTypeEnum.TonerCartridge))));
		return restrictions;
	}

	/**
	 * Expected replacement date from..to, both inclusive; a null bound leaves that side open.
	 */
	private static void addDateRange(List<Object> restrictions, IRestrictionFactory restrictionFactory,
									 Calendar from, Calendar to) throws ListingException {
		String id = SupplyForecastDetailsResource.ExpectedReplacementDate.getId();
		if (from != null) {
			restrictions.add(restrictionFactory.or(restrictionFactory.gt(id, from), restrictionFactory.eq(id, from)));
		}
		if (to != null) {
			restrictions.add(restrictionFactory.or(restrictionFactory.lt(id, to), restrictionFactory.eq(id, to)));
		}
	}

	/**
	 * The period named by the "type" setting; an unknown or missing type gives an open period.
	 */
	private static PeriodDate getPeriod(Map<String, Object> listSettings) {
		SupplyPeriodTypeEnum type = SupplyPeriodTypeEnum.find((String) listSettings.get(PERIOD_TYPE_FIELD));
		if (type == null) {
			return new PeriodDate();
		}
		switch (type) {
		case Today:
			return PeriodDate.today();
		case Week:
			return PeriodDate.week();
		case Month:
			return PeriodDate.month();
		case ThreeMonths:
			return PeriodDate.threeMonths();
		case SixMonths:
			return PeriodDate.sixMonths();
		case Year:
			return PeriodDate.year();
		default:
			return PeriodDate.custom((String) listSettings.get(DATE_FROM_FIELD), (String) listSettings.get(DATE_TO_FIELD));
		}
	}

	/**
	 * Days per count; a missing, non-numeric or non-positive value gives one day.
	 */
	private static int parseInterval(Object interval) {
		if (interval != null) {
			try {
				int days = Integer.parseInt(interval.toString().trim());
				if (days > 0) {
					return days;
				}
			} catch (NumberFormatException e) {
				// the client sends "null" when it has no interval
			}
		}
		return DEFAULT_INTERVAL_DAYS;
	}

	private static Calendar startOfDay(Calendar day) {
		Calendar result = (Calendar) day.clone();
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}

	@Override
	public List<String> getDefaultColumnIds() {
		return DEFAULT_COLUMN_IDS;
	}

	@Override
	public String getMobileWidgetName() {
		return ESTIMATE_TONER_EMPTY;
	}

	/**
	 * Place of this widget in the mobile dashboard's widget list (MobileDashboardDeviceMgtManager).
	 */
	@Override
	public int getPriority() {
		return 4;
	}
}
