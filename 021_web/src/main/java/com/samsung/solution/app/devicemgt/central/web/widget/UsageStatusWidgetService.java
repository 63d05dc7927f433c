/*
 * Serves the usage-status dashboard widget by counting devices per usage band and listing the
 * devices in one band. Both public calls turn the settings map into the id of a device aggregate
 * property through getSumProperty. They then query the device listing service with the base
 * restrictions from prepareDeviceListRestrictions plus a range on that property. getTotalCount
 * returns only the non-empty bands, and each band id it returns is also accepted as the filter of
 * getListWithTotal. Negative sums mean unknown usage: they get their own band and show as "?" in
 * lists.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import com.samsung.solution.app.devicemgt.central.localapi.widget.IUsageStatusWidgetService;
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

public class UsageStatusWidgetService extends AbstractWidgetService implements IUsageStatusWidgetService {


    /**
     * Column id the client uses for the usage figure. When loading, sorting and filling rows it is
     * replaced by the computed aggregate property.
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
     * Band ids that getTotalCount returns and that getListWithTotal accepts as its filter, so both
     * methods must use the same strings.
     */
    private static final String UNKNOWN = "unknown";
    private static final String LESS_THAN_10K = "lessThan10K";
    private static final String _10K_100K= "_10K_100K";
    private static final String _100K_500K= "_100K_500K";
    private static final String MORE_THAN_500K = "moreThan500K";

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
     * Passed to getSumProperty as the final suffix, while the "type" setting fills the unit part
     * instead.
     */
    private static final String DEFAULT_UNIT_TYPE = "Impressions";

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


    public UsageStatusWidgetService(IListingManagerService listingManagerService,
                                    IRemoteUiPortalService remoteUiPortalService) {
        super(listingManagerService, remoteUiPortalService);
    }

    /**
     * Counts the devices whose sum property lies in the given range, where a null bound leaves
     * that side open. With both bounds null, only the base restrictions apply. For example, min
     * 10000 and max 100000 add a between restriction, while min null and max 0 add lt 0, which
     * selects the unknown band.
     */
    private Long getTotalCount(Map<String, Object> listSettings, Long min, Long max) throws ListingException {
        IProperty<?> property = getSumProperty(
                (String)listSettings.get(JOB_FIELD),
                (String)listSettings.get(PAPER_FIELD),
                (String)listSettings.get(COLOR_FIELD),
                (String)listSettings.get(TYPE_FIELD),
                DEFAULT_UNIT_TYPE);


        // Only the sum property and the IP address are loaded, since a count needs no other
        // columns.
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(2);
        WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
        propertiesToLoad.add(property);
        propertiesToLoad.add(IDeviceProperties.IpAddress);

        IListingService<IResource> listingService = listingManagerService.getService(
                IDevice.class.getName(), propertiesToLoad);

        List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);

        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

        if(min!=null && max!=null){
            restrictions.add(restrictionFactory.between(property.getId(), min, max));
        }else {
            if(min!=null){
                restrictions.add(restrictionFactory.gt(property.getId(), min));
            }
            if(max!=null){
                restrictions.add(restrictionFactory.lt(property.getId(), max));
            }
        }

        // Offset 0 and page size -1 (the value getListWithTotal passes when no positive limit is
        // set), with no ordering because only the total is read.
        final IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1,
                null, restrictions);

        return listingService.getTotal(queryFilter);
    }

    /**
     * Runs one count query per band, from unknown up to above 500000. It adds an {id, value} map
     * only for bands holding at least one device, so an empty band is absent from the result
     * rather than listed as 0. The bounds here must stay in step with the filter branches in
     * getListWithTotal.
     */
    public ResultVO getTotalCount(Map<String, Object> listSettings) throws ListingException {

        List<Map<String, Object>> usageStatusList = new ArrayList<Map<String, Object>>();
        Map<String, Object> usageCount = null;
        // Open lower bound and upper 0 pick negative sums, i.e. the unknown band.
        Long total = getTotalCount(listSettings, null, 0L);
        if(total>0){
            usageCount = new HashMap<String, Object>();
            usageCount.put("id", UNKNOWN);
            usageCount.put("value", total);
            usageStatusList.add(usageCount);
        }
        total = getTotalCount(listSettings, 0L, 10000L);
        if(total>0){
            usageCount = new HashMap<String, Object>();
            usageCount.put("id", LESS_THAN_10K);
            usageCount.put("value", total);
            usageStatusList.add(usageCount);
        }
        total = getTotalCount(listSettings, 10000L, 100000L);
        if(total>0){
            usageCount = new HashMap<String, Object>();
            usageCount.put("id", _10K_100K);
            usageCount.put("value", total);
            usageStatusList.add(usageCount);
        }
        total = getTotalCount(listSettings, 100000L, 500000L);
        if(total>0){
            usageCount = new HashMap<String, Object>();
            usageCount.put("id", _100K_500K);
            usageCount.put("value", total);
            usageStatusList.add(usageCount);
        }
        // Open upper bound: every sum above 500000.
        total = getTotalCount(listSettings, 500000L, null);
        if(total>0){
            usageCount = new HashMap<String, Object>();
            usageCount.put("id", MORE_THAN_500K);
            usageCount.put("value", total);
            usageStatusList.add(usageCount);
        }
        // The function name lets the client match this result to the call that produced it.
        ResultVO resultVO = new ResultVO();
        resultVO.setFunctionName("getTotalCount");
        resultVO.setData(usageStatusList);


        return resultVO;
    }

    /**
     * Concatenates the job part (lower-cased with the US locale), then the paper, colour and unit
     * parts, each replaced by its All prefix when the value is "All", then the type suffix. For
     * example, jobType "Print", paperType "All", colorType "Mono", unitType "All" and type
     * "Impressions" give "aggregates.printAllSizesMonoAllUnitsImpressions". jobType must not be
     * null, because only the All check guards toLowerCase.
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
     * Returns one page of devices with the requested columns and the usage figure, plus the total
     * number of matches. It returns null when no columns are requested. The optional filter is one
     * of the band ids from getTotalCount.
     */
    public ResultVO getListWithTotal(Map<String, Object> listSettings) throws ListingException {
        final WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);

        IProperty<?> property = getSumProperty(
                (String)listSettings.get(JOB_FIELD),
                (String)listSettings.get(PAPER_FIELD),
                (String)listSettings.get(COLOR_FIELD),
                (String)listSettings.get(TYPE_FIELD),
                DEFAULT_UNIT_TYPE);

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
        // Added even when usage is not a requested column, because the restrictions and the row
        // building below always use it.
        propertiesToLoad.add(property);

        final IListingService<IResource> listingService = listingManagerService.getService(
                IDevice.class.getName(), propertiesToLoad);
        // A limit of zero or less becomes -1, the no-page-limit value.
        final int pageSize = widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1;
        final int from = widgetListSettings.getStart();
        final List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);

        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

        // An unrecognised filter adds no usage restriction, so the page covers every device the
        // base restrictions allow.
        if(widgetListSettings.getFilter()!=null){
            if(widgetListSettings.getFilter().equals(UNKNOWN)){
                restrictions.add(restrictionFactory.lt(property.getId(), 0L));
            }else if(widgetListSettings.getFilter().equals(LESS_THAN_10K)){
                restrictions.add(restrictionFactory.between(property.getId(), 0L, 10000L));
            }else if(widgetListSettings.getFilter().equals(_10K_100K)){
                restrictions.add(restrictionFactory.between(property.getId(), 10000L, 100000L));
            }else if(widgetListSettings.getFilter().equals(_100K_500K)){
                restrictions.add(restrictionFactory.between(property.getId(), 100000L, 500000L));
            }else if(widgetListSettings.getFilter().equals(MORE_THAN_500K)){
                restrictions.add(restrictionFactory.gt(property.getId(), 500000L));
            }
        }else{
            // With no filter, only devices that have a usage value are listed.
            restrictions.add(restrictionFactory.ne(property.getId(), null));
        }

        // Rows are queried by the sum property, so a sort on the "usage" column id is translated
        // to that property's id before the ordering is built.
        if (USAGE_COLUMN_ID.equals(widgetListSettings.getSortFieldName())) {
            widgetListSettings.setSortFieldName(property.getId());
        }
        final List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);

        final IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions, propertiesToLoad);

        final List<IResource> devices = listingService.getListing(queryFilter);
        final Long total = listingService.getTotal(queryFilter);
        final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(Math.max(0, widgetListSettings.getLimit()));
        for (final IResource device : devices) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("id", device.getResourceId());

            // Every row gets the usage key from the sum property, even if usage was not requested.
            // Other properties are copied under their own ids only when they are requested
            // columns.
            for (IProperty<?> prop : propertiesToLoad) {
                if (prop.getId().equals(property.getId())) {
                    Long value = ((Number)device.getPropertyValue(prop)).longValue();
                    // A negative sum is unknown usage and is sent as "?".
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
        resultVO.setFunctionName("getListWithTotal");
        resultVO.setData(new ListWithTotal(list, total));

        return resultVO;
    }

    public List<String> getDefaultColumnIds() {
        return DEFAULT_COLUMN_IDS;
    }

	/**
	 * Name under which the mobile dashboard lists this widget.
	 */
	@Override
	public String getMobileWidgetName() {
		return USAGE_STATUS;
	}

	/**
	 * Place of this widget in the mobile dashboard's widget list (MobileDashboardDeviceMgtManager).
	 */
	@Override
	public int getPriority() {
		return 7;
	}
}
