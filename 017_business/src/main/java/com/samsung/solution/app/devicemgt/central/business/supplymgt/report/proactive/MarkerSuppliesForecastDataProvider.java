/*
 * Builds a forecast report of how many marker supplies to buy, made of a title, a parameter
 * summary, a bar chart and a paged grid. Each method re-parses the custom report parameter string
 * into a fresh SupplyHistoryParameters, so no request state is kept between calls. The grid total,
 * the grid rows and the chart all resolve devices the same way: a missing group id gives an empty
 * result, explicit device ids come first, and otherwise the device listing service is queried by
 * group membership. The total and the rows pass the same device, supply type, colorant and date
 * filters to the repository, so the page count matches the pages served.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.proactive;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.StringIds;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesProperties;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesForecastRepository;

import java.awt.Color;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.AxisNames;
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.ChartType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IChartModelFactoryService;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

import org.apache.commons.lang.ObjectUtils;

/**
 * All collaborators are final and set once in the constructor, so one instance can serve repeated
 * calls for the same report type.
 */
public class MarkerSuppliesForecastDataProvider implements IReportDataProvider {
    private static final String TITLE = "devicemgt.central.business.supplymgt.forecast.forecast";
    
    /**
     * Fill colour for the chart series keyed "value" in the chart model.
     */
    private static final Color COLOR = new Color(217, 241, 169);

    /**
     * Grid columns used when the request names none, and the fallback list handed to JoinUtils
     * when rows are built.
     */
    private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(
        IDeviceProperties.ModelName,
        MarkerSuppliesProperties.TonerType,
        MarkerSuppliesProperties.NumberToBuy
    );

    private final ReportType reportType;
    private final IListingManagerService manager;
    private final IMarkerSuppliesForecastRepository repository;
    private final IChartModelFactoryService chartModelFactory;
    private final PropertyLocalizer propertyLocalizer;

    public MarkerSuppliesForecastDataProvider(ReportType reportType, IListingManagerService manager,
        IMarkerSuppliesForecastRepository repository, IChartModelFactoryService chartModelFactory,
        PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.manager = manager;
        this.repository = repository;
        this.chartModelFactory = chartModelFactory;
        this.propertyLocalizer = propertyLocalizer;
    }

    @Override
    public ReportType getReportType() {
        return reportType;
    }

    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
        // Entries are added in display order: title, parameters, chart, grid. Each entry type is
        // later filled by a matching branch of a getReportContentEntryData overload.
        List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();

        /**
         * Add title.
         */
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));

        /**
         * Add parameters description section.
         */
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(),
            getParamsDescriptors()));

        /**
         * Add chart.
         */
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()));

        /**
         * Add grid.
         */
        SupplyHistoryParameters params = new SupplyHistoryParameters(
            ((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        // Must run before getColumnIds on the next line, so the grid descriptors get the default
        // columns when the request named none.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        // Column labels come from the chosen column ids plus the extra labels from
        // getExtraProperties, which cover the supply type and number-to-buy columns.
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
            new DescriptorLocalizer(propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()),
            true, 10000));

        return elements;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
        // Only title, parameters and chart entries are filled here. A grid entry matches no branch
        // and gets an empty list, because its rows come from the paged overload.
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();

        if (element.isTitle()) {
            Map<String, String> map = new HashMap<String, String>();
            // The title row holds a single value, the localized forecast title, under the Title
            // key.
            map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
            result.add(map);
        } else if (element.isParameters()) {
            SupplyHistoryParameters params = new SupplyHistoryParameters(((StringWithId) parameters
                .get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());

            // ParamsUtils fills the five common labels from the parameters and the manager. It
            // receives two date formats, one with hours and minutes and one with date only.
            Map<String, String> map = ParamsUtils.newParamsEntry(params, manager, new String[] {
                "devicemgt.central.business.report.columns.report.name",
                "devicemgt.central.business.report.columns.creation.date",
                "devicemgt.central.business.report.columns.group",
                "devicemgt.central.business.report.columns.devices",
                "devicemgt.central.business.report.columns.period" }, new Format[] {
                new SimpleDateFormat(propertyLocalizer
                    .getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
                new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy")) });

            // Supply type and toner colour are added under the same label keys that
            // getParamsDescriptors declares, so all seven declared parameter fields have values.
            map.put("devicemgt.central.business.report.label.supply.type", propertyLocalizer.getResourceString(StringIds.id(params
                .getSuppliesType())));
            map.put("devicemgt.central.business.report.label.toner.type", propertyLocalizer.getResourceString(StringIds.colorId(params
                .getColorantValue())));

            result.add(map);
        } else if (element.isChart()) {
            Map<String, String> map = new HashMap<String, String>();
            // The chart is one bar series with "period" and "number to buy" axis labels and the
            // fixed colour. Its entries come from getChartData, and the whole model is serialised
            // to a string under the ChartModel key.
            map.put(
                ReportContentEntry.EntryType.ChartModel.name(),
                chartModelFactory
                    .newChartModel()
                    .addType(ChartType.Bar)
                    .addAxisNames(
                        new AxisNames(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period"), propertyLocalizer
                            .getResourceString("devicemgt.central.business.report.columns.number.to.buy"))).addColor("value", COLOR)
                    .addChartEntries(getChartData(parameters)).toContentString());
            result.add(map);
        }

        return result;
    }


    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
        Collection<Long> deviceIds = null;

        // Title, parameters and chart each report a total of one row. Only the grid needs a real
        // count.
        if (!element.isGrid()) {
            return 1L;
        }

        SupplyHistoryParameters params = new SupplyHistoryParameters(
            ((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());

        // A request without a device group yields zero rows, even if it lists device ids.
        if (params.getDeviceGroupId() == null) {
            return 0L;
        } else {
            // Explicit device ids take priority. An empty list falls back to the group lookup, and
            // an empty lookup result ends with zero.
            if (params.getDeviceIds() != null && params.getDeviceIds().size() > 0) {
                deviceIds = params.getDeviceIds();
            } else {
                deviceIds = getDeviceIds(params);
                if (deviceIds == null || deviceIds.size() <= 0) {
                    return 0L;
                }
            }
        }

        // Counts with the same filters that the paged row query uses, without sorting or paging.
        return repository.getTotal(deviceIds, params.getSuppliesType(), params.getColorantValue(), params.getFrom(),
            params.getTo());
    }


    /**
     * Returns an empty list when no listing service is registered for devices, which callers treat
     * as no devices. Any failure of the query is rethrown unchecked, with the original exception
     * as its cause.
     */
    private List<Long> getDeviceIds(SupplyHistoryParameters params) {
        List<Long> retVal = new ArrayList<Long>();
        IListingService<IResource> service = manager.getService(IDevice.class.getName());
        if (service == null) {
            return retVal;
        }

        try {
            // The query's only criterion is the group restriction built by createCriteries.
            retVal = service.getResourceIdList(service.instanceQueryFilter(0, -1, null, createCriteries(service, params)));
            return retVal;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters,
        Integer inStart, Integer inLimit) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        Collection<Long> deviceIds = null;

        // Only grid entries are paged. Every other entry type gets an empty list here.
        if (!element.isGrid()) {
            return result;
        }

        SupplyHistoryParameters params = new SupplyHistoryParameters(
            ((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());

        // Device resolution repeats the rules in getReportContentEntryDataTotal, so the total and
        // the pages cover the same devices.
        if (params.getDeviceGroupId() == null) {
            return result;
        } else {
            if (params.getDeviceIds() != null && params.getDeviceIds().size() > 0) {
                deviceIds = params.getDeviceIds();
            } else {
                deviceIds = getDeviceIds(params);
                if (deviceIds == null || deviceIds.size() <= 0) {
                    return result;
                }
            }
        }

        Integer start = null;
        Integer limit = null;
        if (params.getStart() != null && params.getLimit() != null) {
            // The request window lies wholly past the end of the range set in the parameters, so
            // no rows are returned. For example, limit 50 with inStart 60 returns an empty list.
            if (params.getLimit() <= inStart) {
                return result;
            } else {
                // The caller's offset is applied on top of the stored start. The page size is
                // capped at the smaller of the requested limit and what is left of the stored one,
                // so stored start 100, limit 50 with
                // inStart 10, inLimit 20 asks the repository for 20 rows from offset 110.
                start = params.getStart() + inStart;
                limit = Math.min(params.getLimit() - inStart, inLimit);
            }
        } else {
            // Without a stored start and limit, the caller's offset and page size are used
            // unchanged.
            start = inStart;
            limit = inLimit;
        }

        List<Map<String, Object>> rows = repository.getList(deviceIds, params.getSuppliesType(), params.getColorantValue(),
            params.getFrom(), params.getTo(), params.getSortWithMode(), params.isAsc(), start, limit);
        // The columns of each row are resolved by JoinUtils from the chosen column ids and the
        // defaults. Only these property ids are copied into the output map.
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        for (Map<String, Object> row : rows) {
            Map<String, String> entry = new HashMap<String, String>();
            for (IProperty<?> prop : props) {
                // A missing or null cell becomes an empty string, so every output row has a key
                // for each selected column.
                entry.put(prop.getId(), ObjectUtils.toString(row.get(prop.getId()), ""));
            }
            result.add(entry);
        }


        return result;
    }

    private List<ChartEntry> getChartData(ReportParameterValues parameters) {
        List<ChartEntry> data = new ArrayList<ChartEntry>();
        Collection<Long> deviceIds = null;
        SupplyHistoryParameters params = new SupplyHistoryParameters(
            ((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        if (params.getDeviceGroupId() == null) {
            return data;
        } else {
            if (params.getDeviceIds() != null && params.getDeviceIds().size() > 0) {
                deviceIds = params.getDeviceIds();
            } else {
                deviceIds = getDeviceIds(params);
                if (deviceIds == null || deviceIds.size() <= 0) {
                    return data;
                }
            }
        }

        // Whole days come from truncating integer division. For example, a 59-day range is over 31
        // and gets month-year labels, while a range of 31 days or fewer gets day labels. The
        // method expects both from and to to be set.
        long mills = params.getTo().getTimeInMillis() - params.getFrom().getTimeInMillis();
        long days = mills / (1000 * 60 * 60 * 24);
        Format format = new SimpleDateFormat(propertyLocalizer
            .getResourceString(days > 31 ? "devicemgt.central.business.report.format.mmyyyy"
                : "devicemgt.central.business.report.format.mmddyyyy"));
        // The repository returns one row per time bucket. Rows are mapped to chart entries in the
        // order the repository returns them.
        List<Map<String, Object>> rows = repository.getNumberToBuy(deviceIds, params.getSuppliesType(),
            params.getColorantValue(), params.getFrom(), params.getTo());
        for (Map<String, Object> row : rows) {
            // Each row must hold a Calendar under the Time id and a Long under the NumberToBuy id.
            // A different type makes these casts throw ClassCastException.
            Calendar time = (Calendar) row.get(MarkerSuppliesProperties.Time.getId());
            Long count = (Long) row.get(MarkerSuppliesProperties.NumberToBuy.getId());
            data.add(new ChartEntry(format.format(time.getTime()), count));
        }
        return data;
    }

    /**
     * Supplies labels for the grid columns keyed "suppliesType" and NumberToBuy, so the descriptor
     * localizer can label these columns.
     */
    private Map<String, String> getExtraProperties() {
        Map<String, String> res = new HashMap<String, String>();
        res.put("suppliesType", propertyLocalizer.getResourceString("devicemgt.central.business.report.label.supply.type"));
        res.put(MarkerSuppliesProperties.NumberToBuy.getId(),
            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.number.to.buy"));
        return res;
    }

    /**
     * Adds one equality restriction matching the group id against the device's all-group resource
     * ids. Callers reach this only with a group id set, so the list always has that one element
     * there.
     */
    private List<Object> createCriteries(IListingService<IResource> service, SupplyHistoryParameters params) throws Exception {
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();

        List<Object> criteries = new ArrayList<Object>();

        if (params.getDeviceGroupId() != null) {
            criteries.add(restrictionFactory.eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
                params.getDeviceGroupId()));
        }

        return criteries;
    }

    /**
     * Declares the seven parameter fields in display order. Each key doubles as its resource id,
     * and each key matches a key filled in the parameters branch of getReportContentEntryData.
     */
    private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors() {
        List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<ReportContentEntry.FieldDescriptor>();

        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.report.name", propertyLocalizer
            .getResourceString("devicemgt.central.business.report.columns.report.name")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.creation.date", propertyLocalizer
            .getResourceString("devicemgt.central.business.report.columns.creation.date")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.group", propertyLocalizer
            .getResourceString("devicemgt.central.business.report.columns.group")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.devices", propertyLocalizer
            .getResourceString("devicemgt.central.business.report.columns.devices")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.label.supply.type", propertyLocalizer
            .getResourceString("devicemgt.central.business.report.label.supply.type")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.label.toner.type", propertyLocalizer
            .getResourceString("devicemgt.central.business.report.label.toner.type")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.period", propertyLocalizer
            .getResourceString("devicemgt.central.business.report.columns.period")));

        return descriptors;
    }

}
