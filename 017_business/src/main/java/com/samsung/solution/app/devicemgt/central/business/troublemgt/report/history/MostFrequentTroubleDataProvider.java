/*
 * Builds a report of the troubles most often recorded for the devices of a group over a period,
 * shown as a bar chart and a paged grid. The report framework first calls getReportContentEntries
 * to lay out the title, parameters, chart and grid entries, then asks the data methods to fill
 * each entry. Each of those calls re-parses the custom report parameter string into
 * DeviceHistoryParameters. The chart takes the top five troubles across the selected devices from
 * the repository. The grid lists devices through a listing service, filtered by group, device ids
 * and time range, then fetches each device's own top five troubles into five column slots.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao.IDeviceMostFrequentTroubleRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTroubleHistoryResource;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptor;

import java.awt.Color;
import java.text.Format;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.AxisNames;
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.ChartType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IChartModelFactoryService;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.EntryType;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

/**
 * Keeps no state between calls beyond the injected collaborators, so one instance can serve
 * repeated requests for the same report type.
 */
public class MostFrequentTroubleDataProvider implements IReportDataProvider {

    /**
     * Resource keys for the headers of the five trouble columns; getExtraProperties pairs each
     * with its MostFrequentTrouble property id.
     */
    private static final String MOST_FREQ_5 = "devicemgt.central.business.report.columns.trouble5";
    private static final String MOST_FREQ_4 = "devicemgt.central.business.report.columns.trouble4";
    private static final String MOST_FREQ_3 = "devicemgt.central.business.report.columns.trouble3";
    private static final String MOST_FREQ_2 = "devicemgt.central.business.report.columns.trouble2";
    private static final String MOST_FREQ_1 = "devicemgt.central.business.report.columns.trouble1";
    /**
     * Resource key of the localized title that the Title entry receives.
     */
    private static final String TITLE = "devicemgt.central.business.troublemgt.history.most.frequent";
    /**
     * Bar fill colour registered under the "value" series name when the chart model is built.
     */
    public static final Color COLOR = new Color(217, 241, 169);
    /**
     * Caps both the repository query and the filled columns; it must not exceed the five
     * MostFrequentTrouble properties, because getMostFrequentTroubleProperty throws for index 5 or
     * above.
     */
    private static final int MAX_COUNT = 5;
    
    private static final Collection<IProperty<?>> MANDATORY_PROPERTIES = Arrays
            .asList(new IProperty<?>[] { IDeviceProperties.ModelName, DeviceTroubleHistoryResource.OpenedCount });
    /**
     * Columns computed per device from the trouble repository rather than read from the listing
     * service; getListingProperties removes them before the listing query.
     */
    private static final Collection<IProperty<?>> NONLISTING_PROPERTIES = Arrays.asList(new IProperty<?>[] {
            DeviceTroubleHistoryResource.MostFrequentTrouble1, DeviceTroubleHistoryResource.MostFrequentTrouble2,
            DeviceTroubleHistoryResource.MostFrequentTrouble3, DeviceTroubleHistoryResource.MostFrequentTrouble4, 
            DeviceTroubleHistoryResource.MostFrequentTrouble5 });
    /**
     * Grid columns used when the parameters carry none: four device properties followed by the
     * five trouble columns.
     */
    private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = JoinUtils.addAll(
            Arrays.asList(new IProperty<?>[] { IDeviceProperties.ModelName, IDeviceProperties.SerialNumber, 
                    IDeviceProperties.HostName, IDeviceProperties.Location }), NONLISTING_PROPERTIES);
    
    private final ReportType reportType;
    private final IListingManagerService listingManager;
    private final ITroubleManager troubleManager;
    private final IDeviceMostFrequentTroubleRepository repository;
    private final IChartModelFactoryService chartModelFactory;
    private final PropertyLocalizer propertyLocalizer;

    /**
     * Only stores the collaborators; none is checked for null here.
     */
    public MostFrequentTroubleDataProvider(ReportType reportType, IListingManagerService listingManager, 
            ITroubleManager troubleManager, IDeviceMostFrequentTroubleRepository repository, 
            IChartModelFactoryService chartModelFactory, PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.listingManager = listingManager;
        this.troubleManager = troubleManager;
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
        final List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
        // Title
        elements.add(new ReportContentEntry(EntryType.Title.name()));
        // Parameters
        elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));
        // Chart
        elements.add(new ReportContentEntry(EntryType.Chart.name()));
        // Grid
        final DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(
                CustomReportParameter.getInstance()).getStringValue());
        // Must run before getColumnIds below. Otherwise a report saved without chosen columns
        // would produce a grid with no descriptors.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        // The extra labels supply headers for the trouble column ids, which have no localized
        // property name of their own.
        elements.add(new ReportContentEntry(EntryType.Grid.name(), new DescriptorLocalizer(propertyLocalizer)
                .getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()), true, Integer.valueOf(10000)));
        return elements;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
        final List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        if (element.isTitle()) {
            final Map<String, String> map = new HashMap<String, String>();
            map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
            result.add(map);
        } else if (element.isParameters()) {
            final DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(
                    CustomReportParameter.getInstance()).getStringValue());
            // The five label keys match, in the same order, the descriptors built by
            // getParamsDescriptors. The two formats use date patterns read from resources, one
            // with time and one without.
            final Map<String, String> map = ParamsUtils.newParamsEntry(params, listingManager, new String[] {
                    "devicemgt.central.business.report.columns.report.name",
                    "devicemgt.central.business.report.columns.creation.date",
                    "devicemgt.central.business.report.columns.group",
                    "devicemgt.central.business.report.columns.devices",
                    "devicemgt.central.business.report.columns.period" }, new Format[] {
                    new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
                    new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy")) });
            result.add(map);
        } else if (element.isChart()) {
            final Map<String, String> map = new HashMap<String, String>();
            // A single map entry carries the whole serialized chart model. It is a bar chart whose
            // axes are labelled type and total, with one entry per trouble from getChartData.
            map.put(ReportContentEntry.EntryType.ChartModel.name(), 
                    chartModelFactory
                    .newChartModel()
                    .addType(ChartType.Bar)
                    .addColor("value", COLOR)
                    .addAxisNames(
                            new AxisNames(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.type"),
                                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total")))
                    .addChartEntries(getChartData(parameters)).toContentString());
            result.add(map);
        }
        return result;
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
        if (!element.isGrid()) {
            return 1l;
        }
        final DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(
                CustomReportParameter.getInstance()).getStringValue());
        if (params.getDeviceGroupId() == null) {
            return 0l;
        }
        // The first trouble column is not a listing property, so sorting by it is replaced with
        // OpenedCount. The paged method applies the same substitution, so totals and pages share
        // one ordering.
        if (DeviceTroubleHistoryResource.MostFrequentTrouble1.getId().equals(params.getSort())) {
            // Sort is not supported
            params.setSort(DeviceTroubleHistoryResource.OpenedCount.getId());
        }
            
        // The listing service is resolved for the same reduced column set that the paged query
        // uses. A null service is treated as an empty grid rather than an error.
        final IListingService<IResource> service = listingManager.getService(IDevice.class.getName(),
                getListingProperties(params));
        if (service == null) {
            return 0l;
        }
        try {
            // Start 0 with limit -1 asks for the count over the whole filtered set, using the same
            // criteria as the paged listing.
            return service.getTotal(service.instanceQueryFilter(0, -1, 
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), 
                    createCriteries(service, params)));
        } catch (Exception e) {
            // Checked exceptions from the listing service are rethrown unchecked, so a failed
            // query aborts the report instead of showing a wrong total.
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters,
            Integer inStart, Integer inLimit) {
        final List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        if (!element.isGrid()) {
            return result;
        }
        final DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(
                CustomReportParameter.getInstance()).getStringValue());
        if (params.getDeviceGroupId() == null) {
            return result;
        }
        if (DeviceTroubleHistoryResource.MostFrequentTrouble1.getId().equals(params.getSort())) {
            // Sort is not supported
            params.setSort(DeviceTroubleHistoryResource.OpenedCount.getId());
        }
        
        final Integer start;
        final Integer limit;
        if (params.getStart() != null && params.getLimit() != null) {
            // Window arithmetic: a saved start/limit (for example 20/50) narrows the caller's page
            // (inStart 10, inLimit 30) to start 30 and limit min(50-10,30)=30. If the caller's start
            // is already at or past the limit, the page is empty.
            if (params.getLimit() <= inStart) {
                return result;
            }
            start = params.getStart() + inStart;
            limit = Math.min(params.getLimit() - inStart, inLimit);
        } else {
            start = inStart;
            limit = inLimit;
        }
        
        final IListingService<IResource> service = listingManager.getService(IDevice.class.getName(),
                getListingProperties(params));
        if (service == null) {
            return result;
        }

        List<IResource> list = null;
        try {
            list = service.getListing(service.instanceQueryFilter(start, limit, 
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), 
                    createCriteries(service, params)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Unlike the listing columns, this set still includes the trouble columns. The loop below
        // therefore writes a listing-derived value for them first, which stays in place wherever
        // no trouble overwrites it.
        final Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        final Iterator<IResource> iter = list.iterator();
        while (iter.hasNext()) {
            final IResource resource = iter.next();
            final Map<String, String> entry = new HashMap<String, String>();
            for (IProperty<?> property : props) {
                entry.put(property.getId(), propertyLocalizer.getPropertyValue(resource, property.getId()));
            }
            // One getTopTroubles call is made for each listed device, so a page of 30 rows issues
            // 30 repository queries.
            final Long deviceId = resource.getPropertyValue(IResource.IResourcePropertyIds.ResourceId);
            List<Map<String, Object>> troubles = repository.getTopTroubles(params.getDeviceGroupId(), 
                    Arrays.asList(deviceId), params.getFrom(), params.getTo(), 0, MAX_COUNT);
            // The index advances for every returned trouble, including those without a descriptor.
            // If the second trouble has no descriptor, column 2 keeps its listing value and the
            // third trouble still lands in column 3.
            int index = 0;
            for (Map<String, Object> trouble : troubles) {
                final Integer troubleCode = (Integer) trouble.get(TroubleProperties.TroubleCode.getId());
                final Long maxCount = (Long) trouble.get(TroubleProperties.MaxCount.getId());
                TroubleDescriptor descriptor = repository.getTroubleDescriptor(troubleCode);
                if (descriptor != null) {
                    final String troubleName = troubleManager.getTroubleDescription(troubleCode);
                    IProperty<String> mostFrequentProperty = getMostFrequentTroubleProperty(index);
                    if (props.contains(mostFrequentProperty)) {
                        // Each cell reads as "name [count]". MessageFormat formats the Long count
                        // with locale grouping, so 1234 appears as "1,234" under an English
                        // locale.
                        entry.put(mostFrequentProperty.getId(), MessageFormat.format("{0} [{1}]", troubleName, maxCount));
                    }
                }
                // Stopping at MAX_COUNT keeps the index below 5 even if the repository returns
                // extra rows. This prevents getMostFrequentTroubleProperty from throwing.
                if (++index == MAX_COUNT) {
                    break;
                }
            }
            result.add(entry);
        }

        return result;
        
    }
    
    
    
    /**
     * Turns the chosen columns into properties the listing service can fetch. Trouble columns are
     * dropped, and the first one is replaced by OpenedCount. For example, columns ModelName,
     * MostFrequentTrouble1 and MostFrequentTrouble3 become ModelName and OpenedCount, so the sort
     * substitution above has a listing column to order by.
     */
    private Collection<IProperty<?>> getListingProperties(DeviceHistoryParameters params) {
        final Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        final Collection<IProperty<?>> res = new ArrayList<IProperty<?>>(props.size());
        final Iterator<IProperty<?>> iter = props.iterator();
        while (iter.hasNext()) {
            final IProperty<?> next = iter.next();
            if (NONLISTING_PROPERTIES.contains(next)) {
                if (DeviceTroubleHistoryResource.MostFrequentTrouble1.getId().equals(next.getId())) {
                    res.add(DeviceTroubleHistoryResource.OpenedCount);
                }
                continue;
            }
            res.add(next);
        }
        return res;
    }
    
    /**
     * Maps a zero-based rank to its trouble column: 0 gives MostFrequentTrouble1 and 4 gives
     * MostFrequentTrouble5.
     */
    private IProperty<String> getMostFrequentTroubleProperty(int index) {
        final IProperty<String> property;
        switch(index) {
        case 0:
            property = DeviceTroubleHistoryResource.MostFrequentTrouble1;
            break;
        case 1:
            property = DeviceTroubleHistoryResource.MostFrequentTrouble2;
            break;
        case 2:
            property = DeviceTroubleHistoryResource.MostFrequentTrouble3;
            break;
        case 3:
            property = DeviceTroubleHistoryResource.MostFrequentTrouble4;
            break;
        case 4:
            property = DeviceTroubleHistoryResource.MostFrequentTrouble5;
            break;
        default:
            throw new RuntimeException("Unsupported index, index: " + index);
        }
        return property;
    }
    
    /**
     * Chart bars come from one repository call over the whole device selection, not per device.
     * Unlike the grid, no descriptor check is made, so every returned trouble becomes a bar
     * labelled with its description.
     */
    private List<ChartEntry> getChartData(ReportParameterValues parameters) {
        final List<ChartEntry> data = new ArrayList<ChartEntry>();
        final DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(
                CustomReportParameter.getInstance()).getStringValue());
        if (params.getDeviceGroupId() == null) {
            return data;
        }
        // The device id list is passed as parsed. How a null or empty list widens the query is
        // left to the repository.
        List<Map<String, Object>> entries = repository.getTopTroubles(params.getDeviceGroupId(), params.getDeviceIds(), 
                params.getFrom(), params.getTo(), 0, MAX_COUNT);
        for (Map<String, Object> entry : entries) {
            final Integer troubleCode = (Integer)entry.get(TroubleProperties.TroubleCode.getId());
            final String troubleDescription = troubleManager.getTroubleDescription(troubleCode);
            final Long count = (Long)entry.get(TroubleProperties.MaxCount.getId());
            data.add(new ChartEntry(troubleDescription, count));
        }
        return data;
    }

    /**
     * Header labels keyed by trouble property id. The grid descriptors need them because these
     * columns are not resolved by the property localizer's usual lookup.
     */
    private Map<String, String> getExtraProperties() {
        final Map<String, String> extraProperties = new HashMap<String, String>();
        extraProperties.put(DeviceTroubleHistoryResource.MostFrequentTrouble1.getId(), // MOST_FREQ_1
                propertyLocalizer.getResourceString(MOST_FREQ_1));
        extraProperties.put(DeviceTroubleHistoryResource.MostFrequentTrouble2.getId(), // MOST_FREQ_2
                propertyLocalizer.getResourceString(MOST_FREQ_2));
        extraProperties.put(DeviceTroubleHistoryResource.MostFrequentTrouble3.getId(), // MOST_FREQ_3
                propertyLocalizer.getResourceString(MOST_FREQ_3));
        extraProperties.put(DeviceTroubleHistoryResource.MostFrequentTrouble4.getId(), // MOST_FREQ_4
                propertyLocalizer.getResourceString(MOST_FREQ_4));
        extraProperties.put(DeviceTroubleHistoryResource.MostFrequentTrouble5.getId(), // MOST_FREQ_5
                propertyLocalizer.getResourceString(MOST_FREQ_5));
        return extraProperties;
    }

    /**
     * Builds the filter shared by the total and the paged listing. Each restriction is appended
     * only when its parameter is present, so missing parameters widen the result instead of
     * failing.
     */
    private List<Object> createCriteries(IListingService<IResource> service, DeviceHistoryParameters params)
            throws Exception {
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        List<Object> criteries = new ArrayList<Object>();
        
        if (params.getDeviceGroupId() != null) {
            criteries.add(restrictionFactory.eq(DeviceTroubleHistoryResource.DeviceGroupId.getId(), params.getDeviceGroupId()));
        }
        // An empty device id list adds no restriction, which lists the whole group rather than no
        // devices.
        if ((params.getDeviceIds() != null) && !params.getDeviceIds().isEmpty()) {
            criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
        }
        Calendar from = params.getFrom();
        if (from != null) {
            // The period bounds are inclusive: a record stamped exactly at the from time passes
            // through the eq branch of the or.
            criteries.add(restrictionFactory.or(restrictionFactory.gt(DeviceTroubleHistoryResource.Time.getId(), from),
                    restrictionFactory.eq(DeviceTroubleHistoryResource.Time.getId(), from)));
        }
        Calendar to = params.getTo();
        if (to != null) {
            criteries.add(restrictionFactory.or(restrictionFactory.lt(DeviceTroubleHistoryResource.Time.getId(), to),
                    restrictionFactory.eq(DeviceTroubleHistoryResource.Time.getId(), to)));
        }
        
        return criteries;
    }
    
    /**
     * Each descriptor keeps the resource key as its field name and the localized text as its
     * label. The keys must match those passed to ParamsUtils.newParamsEntry, so that values line
     * up with their labels.
     */
    private List<FieldDescriptor> getParamsDescriptors() {
        final List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name", propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.report.name")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.creation.date", propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.creation.date")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.group", propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.group")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices", propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.devices")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.period", propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.period")));
        return descriptors;
    }

}
