/*
 * Builds the device lifecycle history report as four content entries: a title, a parameter
 * summary, a bar chart of added and deleted devices per period, and a paged grid of device history
 * rows. Every data method re-parses the report's custom parameter string into
 * DeviceHistoryParameters instead of keeping state between calls. The chart reads aggregated
 * counts from the lifecycle repository, while the grid total and its pages both query a device
 * listing service with the same criteria from createCriteries and the same ordering. The injected
 * collaborators are the only state the methods share.
 */
package com.samsung.solution.app.devicemgt.central.business.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.dao.ILifecycleHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceLifecycleHistoryRecord;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.utils.ChartHelper;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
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

/**
 * Device Lifecycle History Report DataProvider
 */
public class DeviceLifecycleDataProvider implements IReportDataProvider {

    private static final String TITLE = "devicemgt.central.business.report.history.lifecycle";

    private final ReportType reportType;
    /**
     * Supplies the device listing services for the grid total and pages, and is also passed to
     * ParamsUtils for the parameter summary.
     */
    private final IListingManagerService listingManagerService;
    /**
     * Used only by getChartEntries to fetch the per-period added and deleted counts.
     */
    private final ILifecycleHistoryRepository repository;
    private final IChartModelFactoryService chartModelFactory;
    private final PropertyLocalizer propertyLocalizer;

    public DeviceLifecycleDataProvider(ReportType reportType,
                                       IListingManagerService listingManagerService,
                                       ILifecycleHistoryRepository repository,
                                       IChartModelFactoryService chartModelFactory,
                                       PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.listingManagerService = listingManagerService;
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
        // Entries are returned in the order Title, Parameters, Chart, Grid; the data methods below
        // pick their branch from the type of entry they are handed.
        List<ReportContentEntry> elements = new ArrayList<>();
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
        elements.addAll(Arrays.asList(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()),
                new ReportContentEntry(ReportContentEntry.EntryType.Chart.name())));

        // The custom parameter value is cast to StringWithId, so a value of another type fails
        // with ClassCastException and an absent one with a NullPointerException.
        DeviceHistoryParameters params = new DeviceHistoryParameters(((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        // DEFAULT_PROPERTIES is handed in as the fallback column set for the grid descriptors.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        // Column headers come from the chosen column ids, with getExtraProperties adding labels
        // for the two lifecycle time columns.
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
                new DescriptorLocalizer(propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(),
                        getExtraProperties()), true, 10000
        ));
        return elements;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
        List<Map<String, String>> result = new ArrayList<>();
        // Grid entries fall through every branch and get an empty list here; their rows come only
        // from the paged overload.
        if (element.isTitle()) {
            Map<String, String> map = new HashMap<>();
            map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString(
                    "devicemgt.central.business.report.history.lifecycle"));
            result.add(map);
        } else if (element.isParameters()) {
            DeviceHistoryParameters params = new DeviceHistoryParameters(
                    ((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
            // The five label keys match those in getParamsDescriptors, so the summary values line
            // up with the descriptors declared in getReportContentEntries.
            Map<String, String> map = ParamsUtils.newParamsEntry(params, listingManagerService, new String[]{
                            "devicemgt.central.business.report.columns.report.name",
                            "devicemgt.central.business.report.columns.creation.date",
                            "devicemgt.central.business.report.columns.group",
                            "devicemgt.central.business.report.columns.devices",
                            "devicemgt.central.business.report.columns.period"},
                    new Format[]{
                            new SimpleDateFormat(propertyLocalizer.getResourceString(
                                    "devicemgt.central.business.report.format.mmddyyyyhhmm")),
                            new SimpleDateFormat(propertyLocalizer.getResourceString(
                                    "devicemgt.central.business.report.format.mmddyyyy")),
                    }
            );
            result.add(map);
        } else if (element.isChart()) {
            Map<String, String> map = new HashMap<>();
            // The two color keys are the same localized strings used as series names in
            // getChartEntries, so each series gets its color only while both sides use the same
            // resource keys.
            map.put(ReportContentEntry.EntryType.ChartModel.name(),
                    chartModelFactory.newChartModel()
                        .addType(ChartType.Bar)
                        .addAxisNames(new AxisNames(
                                propertyLocalizer.getResourceString(
                                        "devicemgt.central.business.report.columns.period"),
                                propertyLocalizer.getResourceString(
                                        "devicemgt.central.business.report.columns.devices")))
                        .addMultivariate(true)
                        .addChartEntries(getChartEntries(parameters))
                        .addColor(propertyLocalizer.getResourceString(
                                "devicemgt.central.business.report.columns.added"), ChartHelper.colorDefault)
                        .addColor(propertyLocalizer.getResourceString(
                                "devicemgt.central.business.report.columns.deleted"), ChartHelper.colorCritical)
                        .toContentString()
            );
            result.add(map);
        }
        return result;
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
        // The title, parameter and chart branches each add exactly one row map, so a total of 1
        // matches what the unpaged data method returns for them.
        if (!element.isGrid()) {
            return 1L;
        }
        DeviceHistoryParameters params = new DeviceHistoryParameters(
                ((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        // A missing group gives a total of 0, matching the empty page the paged overload returns
        // in the same case.
        if (params.getDeviceGroupId() == null) {
            return 0L;
        }

        // The joined properties combine the chosen columns with the default and mandatory sets;
        // the same call is made in the paged overload, so both query the same shape.
        IListingService<IResource> service = listingManagerService.getService(IDevice.class.getName(),
                JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
        if (service == null) {
            return 0L;
        }

        try {
            // Ordering and criteria are built exactly as for the page query, so the reported total
            // counts the same rows that paging walks through.
            return service.getTotal(service.instanceQueryFilter(
                    0, -1, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
        } catch (Exception e) {
            // Checked exceptions from the listing service are rethrown unchecked, so callers of
            // this method handle no checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters,
                                                               Integer inStart, Integer inLimit) {
        List<Map<String, String>> result = new ArrayList<>();
        // Only grid entries are paged; every other entry gets an empty list here.
        if (!element.isGrid()) {
            return result;
        }
        DeviceHistoryParameters params = new DeviceHistoryParameters(
                ((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        if (params.getDeviceGroupId() == null) {
            return result;
        }
        Integer start, limit;
        if (params.getStart() != null && params.getLimit() != null) {
            // When the requested page starts at or past the configured limit, nothing of the
            // window is left to return, so the page is empty. For example, limit 20 with an inStart
            // of 20 or more returns no rows.
            if (params.getLimit() <= inStart) {
                return result;
            }
            // The page offset is applied relative to the configured start. With start 10 and
            // inStart 5 the listing begins at row 15, and the limit is the smaller of the requested
            // one and what is left of the window, so a page never exceeds either bound.
            start = params.getStart() + inStart;
            limit = Math.min(params.getLimit() - inStart, inLimit);
        } else {
            // Without a configured window the requested page offset and size are used unchanged.
            start = inStart;
            limit = inLimit;
        }
        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
                JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));

        List<IResource> list = null;
        try {
            list = listingService.getListing(listingService.instanceQueryFilter(
                    start, limit,
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
                    createCriteries(listingService, params)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Time columns are formatted with the date format from the resource bundle.
        Format format = new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy"));
        // These are the properties emitted for each row; each one becomes a map key by its
        // property id.
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        for (Iterator<IResource> iter = list.iterator(); iter.hasNext();) {
            IResource resource = iter.next();
            Map<String, String> entry = new HashMap<>();
            for (IProperty<?> property : props) {
                // Added and deleted times are read as Calendar values and formatted directly, with
                // a null value written as an empty string; every other column goes through the
                // property localizer.
                if (DeviceLifecycleHistoryRecord.AddedTime.getId().equals(property.getId()) ||
                        DeviceLifecycleHistoryRecord.DeletedTime.getId().equals(property.getId())) {
                    Object value = resource.getPropertyValue(property);
                    entry.put(property.getId(), value != null ? format.format(((Calendar) value).getTime()) : "");
                } else {
                    entry.put(property.getId(), propertyLocalizer.getPropertyValue(resource, property.getId()));
                }
            }
            result.add(entry);
        }
        return result;
    }

    /**
     * Returns restrictions that narrow the listing: equality on the device group when one is set,
     * membership in the selected device ids when that list is non-empty, and always a time
     * condition. The time condition is an OR of two between tests, so a record matches when either
     * its added time or its deleted time falls between from and to. For example, a device added
     * before the period but deleted inside it is still listed.
     */
    private List<Object> createCriteries(IListingService<IResource> service, DeviceHistoryParameters params) throws Exception {
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();

        List<Object> criteries = new ArrayList<>();
        if (params.getDeviceGroupId() != null) {
            criteries.add(restrictionFactory.eq(DeviceLifecycleHistoryRecord.DeviceGroupId.getId(), params.getDeviceGroupId()));
        }
        if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
            criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
        }
        criteries.add(restrictionFactory.or(
                restrictionFactory.between(DeviceLifecycleHistoryRecord.AddedTime.getId(), params.getFrom(), params.getTo()),
                restrictionFactory.between(DeviceLifecycleHistoryRecord.DeletedTime.getId(), params.getFrom(), params.getTo())
        ));

        return criteries;
    }

    /**
     * Always passed to JoinUtils.getJoinProperties, so model name and added time are joined into
     * the query even when the user chose other columns.
     */
    private final static Collection<IProperty<?>> MANDATORY_PROPERTIES = Arrays.asList(
            IDeviceProperties.ModelName, DeviceLifecycleHistoryRecord.AddedTime);

    /**
     * Serves both as the fallback column set and as the default argument to JoinUtils when
     * resolving joins and emitted properties.
     */
    private final static Collection<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(
            IDeviceProperties.ModelName, IDeviceProperties.SerialNumber, IDeviceProperties.HostName,
            IDeviceProperties.Location, DeviceLifecycleHistoryRecord.AddedTime, DeviceLifecycleHistoryRecord.DeletedTime);


    /**
     * Maps the two lifecycle time property ids to their localized header labels, which
     * DescriptorLocalizer receives alongside the column ids.
     */
    private Map<String, String> getExtraProperties() {
        Map<String, String> res = new HashMap<>();
        res.put(DeviceLifecycleHistoryRecord.AddedTime.getId(), propertyLocalizer.getResourceString(
                "devicemgt.central.business.report.columns.added.time"));
        res.put(DeviceLifecycleHistoryRecord.DeletedTime.getId(), propertyLocalizer.getResourceString(
                "devicemgt.central.business.report.columns.deleted.time"));

        return res;
    }

    /**
     * Each descriptor pairs a resource key with its localized label; the keys must stay identical
     * to the label keys passed to ParamsUtils in getReportContentEntryData.
     */
    private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors() {
        List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<>();
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.report.name",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.creation.date",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.group",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.devices",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.period",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));
        return descriptors;
    }

    private List<ChartEntry> getChartEntries(ReportParameterValues parameters) {
        List<ChartEntry> data = new ArrayList<>();

        // Parameters are parsed again here because the chart path receives only the raw parameter
        // values.
        DeviceHistoryParameters params = new DeviceHistoryParameters(
                ((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());

        //interval
        long mills = params.getTo().getTimeInMillis() - params.getFrom().getTimeInMillis();
        // Integer division by 86,400,000 ms per day truncates partial days. A 40-day span gives
        // 3,456,000,000 / 86,400,000 = 40, which is over 31 and selects the month-year label
        // format; a span of 31 days and 23 hours truncates to 31 and keeps the day format.
        long days = mills / (24 * 3600 * 1000l);
        Format format = new SimpleDateFormat(propertyLocalizer.getResourceString(
                days > 31 ? "devicemgt.central.business.report.format.mmyyyy" :
                        "devicemgt.central.business.report.format.mmddyyyy"));

        // The repository is asked for a single group over the same from and to bounds; each
        // returned row is read below by its Time, Added and Deleted keys.
        List<Map<String, Object>> rows = repository.getLifecycle(Collections.singletonList(params.getDeviceGroupId()), 
                params.getFrom(), params.getTo());
        // Each row yields two entries under the same period label, one in the added series and one
        // in the deleted series, which feeds the multivariate bar chart set up in
        // getReportContentEntryData.
        for (Map<String, Object> row : rows) {
            Calendar time = (Calendar) row.get("Time");
            Number added = (Number) row.get("Added");
            Number deleted = (Number) row.get("Deleted");
            // Time is cast to Calendar and the counts to Number, so a row missing any of these
            // keys fails here with a NullPointerException.
            data.add(new ChartEntry(propertyLocalizer.getResourceString(
                    "devicemgt.central.business.report.columns.added"), format.format(time.getTime()), added.longValue()));
            data.add(new ChartEntry(propertyLocalizer.getResourceString(
                    "devicemgt.central.business.report.columns.deleted"), format.format(time.getTime()), deleted.longValue()));
        }

        return data;
    }
}
