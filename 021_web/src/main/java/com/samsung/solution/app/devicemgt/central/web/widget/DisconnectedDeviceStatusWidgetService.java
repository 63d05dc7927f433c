/*
 * Serves a dashboard widget that lists and counts devices whose connection state is Disconnected,
 * grouped by how long ago they last sent data. getListWithTotal builds one paged listing query. It
 * combines the base class's restrictions, a Disconnected equality, and either the single period
 * named by the filter setting or an OR of every period flagged true in the raw settings map. It
 * then turns each device into a map of its id plus the requested columns. getTotalCount runs one
 * unpaged count per flagged period and returns the counts keyed by period name.
 * addTimeRestrictions turns a period into bounds on LastUpdateWithDataDate taken from TimePeriod.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import net.obsalio.solutionplatform.reportimpl.utils.RestrictionHelper;
import com.samsung.solution.app.devicemgt.central.localapi.widget.IDisconnectedDeviceStatusWidgetService;
import net.obsalio.solutionplatform.widget.model.ResultVO;
import com.samsung.solution.app.devicemgt.central.web.widget.model.TimePeriod;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties;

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

public class DisconnectedDeviceStatusWidgetService extends AbstractWidgetService
    implements IDisconnectedDeviceStatusWidgetService
{

    /**
     * Constant names are also input keys. Both public methods look up each name as a Boolean flag
     * in the settings map, and the filter string is passed to valueOf, so renaming a constant
     * changes the accepted settings. A filter that matches no name makes valueOf throw
     * IllegalArgumentException.
     */
    private enum PeriodEnum { lessOneWeek, oneTwoWeeks, twoWeeksOneMonth, moreOneMonth }

    // Constant
    private static final List<String> DEFAULT_COLUMN_IDS = Collections.unmodifiableList(
            Arrays.asList(new String[]{IDeviceProperties.HostName.getId(),
                IDeviceProperties.MacAddress.getId(), IDeviceProperties.IpAddress.getId(),
                IDeviceProperties.ModelName.getId(), IDeviceProperties.SerialNumber.getId(),
                IDeviceAdditionalProperties.LastUpdateWithDataDate.getId()}));

    // Constructor
    public DisconnectedDeviceStatusWidgetService(IListingManagerService listingManagerService,
            IRemoteUiPortalService remoteUiPortalService) {
        super(listingManagerService, remoteUiPortalService);
    }

    @Override
    public ResultVO getListWithTotal(Map<String, Object> listSettings) throws ListingException {
        // Prepare filter
        WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
        Collection<String> columns = widgetListSettings.getColumns();
        // When no columns are requested, no query runs and the method returns null instead of an
        // empty result.
        if (columns != null && columns.size() != 0) {
            Set<IProperty<?>> propertiesToLoad = new HashSet<>(columns.size());
            for (String column : columns) {
                propertiesToLoad.add(new PropertyImpl(column));
            }
            // These two are loaded whether or not they were requested, because the restrictions
            // filter on them. They reach the output only if their ids are also among the requested
            // columns, since the copy loop checks that.
            propertiesToLoad.add(IDeviceProperties.ConnectionState);
            propertiesToLoad.add(IDeviceAdditionalProperties.LastUpdateWithDataDate);

            // Listing
            IListingService<IResource> listingService = listingManagerService.getService(
                    IDevice.class.getName(), propertiesToLoad);
            IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
            List<Object> restrictions = prepareDeviceListRestrictions(listingService,
                    widgetListSettings);
            List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);
            // Disconnected devices
            restrictions.add(restrictionFactory.eq(IDeviceProperties.ConnectionState.getId(),
                    IDeviceProperties.DeviceConnectionStateEnum.Disconnected));
            // A filter value selects exactly one period. Without one, the flagged periods are ORed
            // together, so a device matching any ticked bucket is listed.
            if (widgetListSettings.getFilter() != null) {
                addTimeRestrictions(restrictions, PeriodEnum.valueOf(widgetListSettings.getFilter()),
                        restrictionFactory);
            } else {
                List<Object> timePeriodRestrictions = new ArrayList<>();
                for (PeriodEnum entry : PeriodEnum.values()) {
                    if (Boolean.TRUE.equals(listSettings.get(entry.name()))) {
                        addTimeRestrictions(timePeriodRestrictions, entry, restrictionFactory);
                    }
                }
                restrictions.add(RestrictionHelper.or(restrictionFactory, timePeriodRestrictions));
            }

            // A non-positive limit becomes -1, the same page size getTotalCount passes for an
            // unpaged count. For example, limit 0 lists every match from start onward.
            int pageSize = widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1;
            int from = widgetListSettings.getStart();
            IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList,
                    restrictions, propertiesToLoad);
            List<IResource> devices = listingService.getListing(queryFilter);
            // The total uses the same filter as the page, so it counts all matches across pages,
            // not just the devices returned here.
            long total = listingService.getTotal(queryFilter);

            // Initial capacity is the limit clamped at zero, so a limit of -5 sizes the list at 0
            // rather than throwing.
            List<Map<String, Object>> list = new ArrayList<>(Math.max(widgetListSettings.getLimit(), 0));
            for (IResource device : devices) {
                Map<String, Object> item = new HashMap<>();
                // Every item carries "id" even when no requested column matches a loaded property.
                item.put("id", device.getResourceId());
                for (IProperty<?> prop : propertiesToLoad) {
                    // Only requested columns are copied. Ids in columns that matched no loaded
                    // property would not appear, but here every column was added to
                    // propertiesToLoad.
                    if (columns.contains(prop.getId())) {
                        item.put(prop.getId(), device.getPropertyValue(prop));
                    }
                }
                list.add(item);
            }

            ResultVO result = new ResultVO();
            result.setFunctionName("getListWithTotal");
            result.setData(new ListWithTotal(list, total));
            return result;
        }

        return null;
    }

    @SuppressWarnings("unchecked")
	@Override
    public ResultVO getTotalCount(Map<String, Object> listSettings) throws ListingException {
        // Prepare filter
        WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
        Set<IProperty<?>> propertiesToLoad = new HashSet<>(2);
        propertiesToLoad.add(IDeviceProperties.IpAddress);
        propertiesToLoad.add(IDeviceAdditionalProperties.LastUpdateWithDataDate);
        propertiesToLoad.add(IDeviceProperties.ConnectionState);

        // Listing
        IListingService<IResource> listingService = listingManagerService.getService(
                IDevice.class.getName(), propertiesToLoad);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        List<Object> restrictions = prepareDeviceListRestrictions(listingService,
                widgetListSettings);

        // Disconnected devices
        restrictions.add(restrictionFactory.eq(IDeviceProperties.ConnectionState.getId(),
                IDeviceProperties.DeviceConnectionStateEnum.Disconnected));

        Map<String, Object> resultData = new HashMap<>();
        // Only periods flagged true get an entry. Unflagged periods are absent from the result map
        // rather than mapped to zero.
        for (PeriodEnum entry : PeriodEnum.values()) {
            if (Boolean.TRUE.equals(listSettings.get(entry.name()))) {
                // Each period gets a fresh copy of the shared restrictions. Without the copy, time
                // restrictions would pile up in the same list, and the second period's count would
                // require both periods at once.
                resultData.put(entry.name(), listingService.getTotal(listingService
                        .instanceQueryFilter(0, -1, null, addTimeRestrictions(
                                new ArrayList<>(restrictions),
                                entry, listingService.getRestrictionFactory()))));
            }
        }

        ResultVO resultVO = new ResultVO();
        resultVO.setFunctionName("getTotalCount");
        resultVO.setData(resultData);
        return resultVO;
    }

    @Override
    public List<String> getDefaultColumnIds() {
        // Returns the shared unmodifiable list, so callers cannot alter the defaults for other
        // callers.
        return DEFAULT_COLUMN_IDS;
    }

    /**
     * Appends one restriction for the period and returns the same list it was given, which lets
     * callers pass a new list inline and use the result directly. Each bound is made inclusive
     * explicitly: gt or eq gives greater-or-equal, and between is ORed with equality at both
     * endpoints, so the endpoints match whether or not between includes them.
     */
    private List<Object> addTimeRestrictions(List<Object> restrictions, PeriodEnum period,
            IRestrictionFactory factory) throws ListingException {

        switch (period) {
        case lessOneWeek: { // Less than 1 week
            TimePeriod timePeriod = TimePeriod.lessOneWeek();
            // Devices whose last data update is at or after the period's start.
            restrictions.add(factory.or(
                    factory.gt(IDeviceAdditionalProperties.LastUpdateWithDataDate.getId(),
                            timePeriod.getFrom()),
                    factory.eq(IDeviceAdditionalProperties.LastUpdateWithDataDate.getId(),
                            timePeriod.getFrom())));
            break;
        }
        case oneTwoWeeks: { // 1 ~ 2 weeks
            TimePeriod timePeriod = TimePeriod.oneWeekTwoWeeks();
            // Devices whose last data update falls within the period, both endpoints included.
            restrictions.add(factory.or(
                    factory.between(IDeviceAdditionalProperties.LastUpdateWithDataDate.getId(),
                            timePeriod.getFrom(), timePeriod.getTo()),
                    factory.or(factory.eq(IDeviceAdditionalProperties.LastUpdateWithDataDate.getId(),
                                    timePeriod.getFrom()),
                            factory.eq(IDeviceAdditionalProperties.LastUpdateWithDataDate.getId(),
                                    timePeriod.getTo()))));
            break;
        }
        case twoWeeksOneMonth: { // 2 weeks ~ 1 month
            TimePeriod timePeriod = TimePeriod.twoWeeksOneMonth();
            restrictions.add(factory.or(
                    factory.between(IDeviceAdditionalProperties.LastUpdateWithDataDate.getId(),
                            timePeriod.getFrom(), timePeriod.getTo()),
                    factory.or(factory.eq(IDeviceAdditionalProperties.LastUpdateWithDataDate.getId(),
                                    timePeriod.getFrom()),
                            factory.eq(IDeviceAdditionalProperties.LastUpdateWithDataDate.getId(),
                                    timePeriod.getTo()))));
            break;
        }
        case moreOneMonth: { // More than 1 month
            TimePeriod timePeriod = TimePeriod.moreOneMonth();
            // Devices whose last data update is at or before the period's end, with no lower
            // bound.
            restrictions.add(factory.or(
                    factory.lt(IDeviceAdditionalProperties.LastUpdateWithDataDate.getId(),
                            timePeriod.getTo()),
                    factory.eq(IDeviceAdditionalProperties.LastUpdateWithDataDate.getId(),
                            timePeriod.getTo())));
            break;
        }
        // Unreachable with the four current constants. Adding a constant without a matching case
        // throws here at runtime rather than failing to compile.
        default: throw new RuntimeException("No handler for period: " + period);
        }

        return restrictions;
    }

	@Override
	public String getMobileWidgetName() {
		return DISCONNECTED_DEVICE_STATUS;
	}

	/**
	 * Place of this widget in the mobile dashboard's widget list (MobileDashboardDeviceMgtManager).
	 */
	@Override
	public int getPriority() {
		return 3;
	}
}
