/*
 * Serves the usage top/low dashboard widget, which lists devices ordered by an aggregate usage
 * property: highest first for the top list, lowest first for the low list. getSumProperty builds
 * the property id from the settings map. The query combines the base restrictions from
 * prepareDeviceListRestrictions with a restriction that drops negative (unknown) sums, and the
 * sort is always forced onto that property. The sort direction also picks the function name in the
 * result, so the client can tell the two lists apart.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import com.samsung.solution.app.devicemgt.central.localapi.widget.IUsageTopLowWidgetService;
import net.obsalio.solutionplatform.widget.model.ResultVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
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

public class UsageTopLowWidgetService extends AbstractWidgetService implements IUsageTopLowWidgetService {


    /**
     * Column id the client uses for the usage figure, mapped to the computed aggregate property
     * when loading and filling rows.
     */
    private static final String USAGE_COLUMN_ID = "usage";

    /**
     * Pieces of the aggregate property id built by getSumProperty. Each All prefix is used for a
     * part whose setting is "All".
     */
    private static final String AGGREGATES_PREFIX = "aggregates.";
    private static final String ALL_JOBS_PREFIX = "allJobs";
    private static final String ALL_SIZES_PREFIX = "AllSizes";
    private static final String ALL_COLORS_PREFIX = "AllColors";
    private static final String ALL_UNITS_PREFIX = "AllUnits";

    /**
     * Keys read from the widget settings map.
     */
    private static final String COLOR_FIELD = "colorType";
    private static final String JOB_FIELD = "jobType";
    private static final String UNIT_FIELD = "unitType";
    private static final String PAPER_FIELD = "paperType";
    private static final String TYPE_FIELD = "type";

    /**
     * Setting value meaning that part of the property id is not narrowed.
     */
    private static final String JOB_TYPE_ALL = "All";
    private static final String PAPER_TYPE_ALL = "All";
    private static final String COLOR_TYPE_ALL = "All";
    private static final String UNIT_TYPE_ALL = "All";

    /**
     * Function names set on the result for the descending and the ascending list.
     */
    public static final String TOP_LIST_FUNCTION_NAME = "getTopList";
    public static final String LOW_LIST_FUNCTION_NAME = "getLowList";

    /**
     * Columns offered by default: device identity properties followed by the usage figure.
     */
    private static final List<String> DEFAULT_COLUMN_IDS = Arrays.asList(new String[]{
            IDeviceProperties.HostName.getId(),
            IDeviceProperties.MacAddress.getId(),
            IDeviceProperties.IpAddress.getId(),
            IDeviceProperties.ModelName.getId(),
            IDeviceProperties.SerialNumber.getId(),
            USAGE_COLUMN_ID,
    });


    public UsageTopLowWidgetService(IListingManagerService listingManagerService,
                                    IRemoteUiPortalService remoteUiPortalService) {
        super(listingManagerService, remoteUiPortalService);
    }

    /**
     * Concatenates the lower-cased job part and the paper, colour and unit parts, each replaced by
     * its All prefix when "All", then the type suffix. For example, jobType "Copy", paperType
     * "A4", colorType "All", unitType "Duplex" and type "Sheets" give
     * "aggregates.copyA4AllColorsDuplexSheets". jobType must not be null, because only the All
     * check guards toLowerCase.
     */
    private IProperty<?> getSumProperty(final String jobType, final String paperType, final String colorType, String unitType, String type) {
        StringBuilder propertyName = new StringBuilder();
        if (!JOB_TYPE_ALL.equals(jobType)) {
            propertyName.append(jobType.toLowerCase(Locale.US));
        } else {
            propertyName.append(ALL_JOBS_PREFIX);
        }
        if (!PAPER_TYPE_ALL.equals(paperType)) {
            propertyName.append(paperType);
        } else {
            propertyName.append(ALL_SIZES_PREFIX);
        }
        if (!COLOR_TYPE_ALL.equals(colorType)) {
            propertyName.append(colorType);
        } else {
            propertyName.append(ALL_COLORS_PREFIX);
        }
        if (!UNIT_TYPE_ALL.equals(unitType)) {
            propertyName.append(unitType);
        } else {
            propertyName.append(ALL_UNITS_PREFIX);
        }
        return new PropertyImpl<>(AGGREGATES_PREFIX + propertyName.toString() + type);
    }

    /**
     * Without a direction, the descending top list is returned.
     */
    public ResultVO getListWithTotal(Map<String, Object> listSettings) throws ListingException {
        return getListWithTotal(listSettings, true);
    }

    /**
     * Returns one page of devices ordered by usage with the requested columns, plus the total
     * number of matches. It returns null when no columns are requested.
     */
    public ResultVO getListWithTotal(Map<String, Object> listSettings, boolean isDesc) throws ListingException {
        final WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);

        // As in the status widget, "type" (Simplex, Duplex or All) fills the unit part; unlike
        // there, the suffix is the "unitType" setting (Impressions or Sheets), not a fixed one.
        IProperty<?> property = getSumProperty(
                (String)listSettings.get(JOB_FIELD),
                (String)listSettings.get(PAPER_FIELD),
                (String)listSettings.get(COLOR_FIELD),
                (String)listSettings.get(TYPE_FIELD),
                (String)listSettings.get(UNIT_FIELD));

        final Collection<String> columns = widgetListSettings.getColumns();
        if (columns == null || columns.size() == 0) {
            return null;
        }

        // Each requested column becomes a property to load, except usage, which maps to the sum
        // property.
        final Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(columns.size());
        for (String column : columns) {
            if (!USAGE_COLUMN_ID.equals(column)) {
                propertiesToLoad.add(new PropertyImpl<>(column));
            }else{
                propertiesToLoad.add(property);
            }
        }
        // Added even when usage is not a requested column, because the restriction, the ordering
        // and the rows below all use it.
        propertiesToLoad.add(property);

        final IListingService<IResource> listingService = listingManagerService.getService(
                IDevice.class.getName(), propertiesToLoad);
        // A limit of zero or less becomes -1, the no-page-limit value.
        final int pageSize = widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1;
        final int from = widgetListSettings.getStart();
        final List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);

        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

        // gt -1 keeps only sums of zero or more, so unknown (negative) usage appears in neither
        // list.
        restrictions.add(restrictionFactory.gt(property.getId(), -1L));

        // Any sort the client chose is overwritten: rows are always ordered by the sum property,
        // descending for top and ascending for low.
        widgetListSettings.setSortFieldName(property.getId());
        widgetListSettings.setSortFieldDescending(isDesc);
        final List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);

        final IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions, propertiesToLoad);

        final List<IResource> devices = listingService.getListing(queryFilter);
        final long total = listingService.getTotal(queryFilter);
        final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(devices.size());
        for (final IResource device : devices) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("id", device.getResourceId());

            // Every row gets the usage key from the sum property. Other properties are copied
            // under their own ids only when they are requested columns.
            for (IProperty<?> prop : propertiesToLoad) {
                if (prop.getId().equals(property.getId())) {
                    Long value = ((Number)device.getPropertyValue(prop)).longValue();
                    // Same "?" rule as the status widget, although the restriction above already
                    // drops negative sums.
                    item.put(USAGE_COLUMN_ID, value>=0? value : "?");
                } else {
                    if (columns.contains(prop.getId())) {
                        item.put(prop.getId(), device.getPropertyValue(prop));
                    }
                }
            }
            list.add(item);
        }

        ResultVO resultVO = new ResultVO();
        resultVO.setFunctionName(isDesc? TOP_LIST_FUNCTION_NAME : LOW_LIST_FUNCTION_NAME);
        resultVO.setData(new ListWithTotal(list, Long.valueOf(total)));

        return resultVO;
    }

     /**
      * This widget offers no count view, so the call always throws NoSuchMethodException.
      */
     public ResultVO getTotalCount(Map<String, Object> listSettings) throws Exception{
        throw new NoSuchMethodException();
    }

    public List<String> getDefaultColumnIds() {
        return DEFAULT_COLUMN_IDS;
    }

	/**
	 * Name under which the mobile dashboard lists this widget.
	 */
	@Override
	public String getMobileWidgetName() {
		return USAGE_TOPLOW;
	}

	/**
	 * Place of this widget in the mobile dashboard's widget list (MobileDashboardDeviceMgtManager).
	 */
	@Override
	public int getPriority() {
		return 8;
	}
}
