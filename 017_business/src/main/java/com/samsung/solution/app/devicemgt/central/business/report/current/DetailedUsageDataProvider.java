/*
 * Supplies a detailed usage report for devices to the report generator: it declares a title, a
 * parameter block and a paged grid, then fills each with maps of strings. Each call parses the
 * custom report parameter string into UsageParameters again, so nothing about a report is kept
 * between calls. For the grid, the abstract usage columns (Total, Color, Mono, Simplex, Duplex,
 * A3, A4, Other) are turned into aggregate counter properties named from the chosen job type and
 * units. Those names are used both for sorting and for reading values from device resources listed
 * by group and optional device ids. The row total and the data pages build the same criteria and
 * ordering.
 */
package com.samsung.solution.app.devicemgt.central.business.report.current;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.StringIds;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceDetailedUsageRecord;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.UsageParameters;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDevice.IDeviceHostManagedPropertyIds;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.EntryType;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

/**
 * The fields are set once in the constructor; everything specific to one report arrives in the
 * ReportParameterValues passed to each call.
 */
public class DetailedUsageDataProvider implements IReportDataProvider {
    private final ReportType reportType;
    private final IListingManagerService manager;
    private final PropertyLocalizer propertyLocalizer;

    /**
     * Resource key whose localized text becomes the value of the title entry.
     */
    private static final String TITLE = "devicemgt.central.business.usagemgt.report.current.detailed";

    /**
     * These pieces are joined by the id builder below, for example "aggregates." + "allJobs" +
     * "AllSizes" + "AllColors" + "AllUnits" + units when no job, size, color or side is selected.
     */
    private static final String AGGREGATES_PFX = "aggregates.";
    private static final String ALL_JOB_PFX = "allJobs";
    private static final String ALL_SIZES_PFX = "AllSizes";
    private static final String ALL_COLOR_PFX = "AllColors";
    private static final String SIMPLEX_DUPLEX = "AllUnits";

    /**
     * Grid columns used when the request names none, and the lookup set from which requested
     * column ids are resolved.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES;
    static {
        List<IProperty<?>> props = new ArrayList<IProperty<?>>(Arrays.asList(
                                IDeviceProperties.ModelName,
                                IDeviceProperties.SerialNumber,
                                IDeviceProperties.HostName,
                                IDeviceProperties.Location));
        // The usage columns are added after the four device columns, so by default they appear to
        // the right of model, serial, host name and location.
        props.addAll(DeviceDetailedUsageRecord.extraProperties);
        // Made unmodifiable because the static list is shared by every instance and call.
        DEFAULT_PROPERTIES = Collections.unmodifiableList(props);
    }

    public DetailedUsageDataProvider(ReportType reportType,
                    IListingManagerService manager,
                    PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.manager = manager;
        this.propertyLocalizer = propertyLocalizer;
    }

    @Override
    public ReportType getReportType() {
        return reportType;
    }

    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
        List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
        // Entries are returned in order: title, then parameters, then grid; the data methods tell
        // them apart with isTitle, isParameters and isGrid.
        elements.add(new ReportContentEntry(EntryType.Title.name()));
        elements.add(new ReportContentEntry(EntryType.Parameters.name(),
                        getParamsDescriptors()));
        final UsageParameters params = new UsageParameters(
                        parameters.get(CustomReportParameter.getInstance()).getStringValue());
        // Only fills in the column ids when the request left them unset, so a chosen column set is
        // kept as given.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        // The usage columns get their labels from the map built by getExtraProperties, keyed by
        // the same column ids used in the grid rows.
        elements.add(new ReportContentEntry(EntryType.Grid.name(),
                        (new DescriptorLocalizer(propertyLocalizer))
                            .getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()), true,
                        Integer.valueOf(10000)));
        return elements;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element,
                    ReportParameterValues parameters) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        // The title entry is one map holding the localized title under the Title entry type name.
        if (element.isTitle()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
            result.add(map);
        } else if (element.isParameters()) {
            final UsageParameters params = new UsageParameters(
                            parameters.get(CustomReportParameter.getInstance()).getStringValue());
            // ParamsUtils fills the report name, creation date, group and devices fields; the date
            // pattern itself comes from a localized resource string.
            Map<String, String> map = ParamsUtils.newParamsEntry(params, manager,
                            new String[] {"devicemgt.central.business.report.columns.report.name",
                "devicemgt.central.business.report.columns.creation.date",
                "devicemgt.central.business.report.columns.group",
                "devicemgt.central.business.report.columns.devices"},
                new Format[] {
                    new SimpleDateFormat(propertyLocalizer.getResourceString(
                                    "devicemgt.central.business.report.format.mmddyyyyhhmm"))});
            // Job type and units are added here, so the map carries the same six keys as the
            // descriptors from getParamsDescriptors.
            map.put("devicemgt.central.business.report.columns.job.type", propertyLocalizer
                            .getResourceString(StringIds.id(params.getJobType())));
            map.put("devicemgt.central.business.report.columns.units", propertyLocalizer
                            .getResourceString(StringIds.id(params.getUnitsType())));
            result.add(map);
        }
        // A grid entry gets an empty list from this overload; its rows come from the paged
        // overload below.
        return result;
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry element,
                    ReportParameterValues parameters) {
        // Title and parameter entries each count as a single row.
        if (!element.isGrid()) {
            return Long.valueOf(1);
        }
        final UsageParameters params = new UsageParameters(
                        parameters.get(CustomReportParameter.getInstance()).getStringValue());
        // Without a device group no rows are listed, which matches the paged method returning an
        // empty list in the same case.
        if (params.getDeviceGroupId() == null) {
            return (long)0;
        }
        // The sort column is mapped before orders are built, so sorting by a usage column sorts by
        // its aggregate counter property.
        replaceSortColumn(params);
        // The listing is asked for the non-usage columns plus the supported aggregate properties,
        // not for the abstract usage columns.
        IListingService<IResource> service = manager.getService(IDevice.class.getName(),
                        getListingProperties(params));
        if (service != null) {
            try {
                // Uses the same orders and criteria as the paged query, so the total describes the
                // same set of devices.
                return service.getTotal(service.instanceQueryFilter(0, -1,
                                JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
                                createCriteries(service, params)));
            } catch (Exception e) {
                // Checked exceptions from the listing service are rethrown unchecked, because the
                // interface method does not declare them.
                throw new RuntimeException(e);
            }
        } else {
            return (long)0;
        }
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element,
                    ReportParameterValues parameters, Integer inStart, Integer inLimit) {
        List<Map<String,String>> result = new ArrayList<Map<String,String>>();
        if (!element.isGrid()) {
            return result;
        }
        final UsageParameters params = new UsageParameters(
                        parameters.get(CustomReportParameter.getInstance()).getStringValue());
        if (params.getDeviceGroupId() == null) {
            return result;
        }
        replaceSortColumn(params);
        final Integer start;
        final Integer limit;
        // The requested page is taken relative to the report's own start/limit window, if any
        if (params.getStart() != null && params.getLimit() != null) {
            // If the requested offset lies past the end of the report's own window, the page is
            // empty.
            if (params.getLimit().intValue() <= inStart.intValue()) {
                return result;
            }
            // Example: window start 20 and limit 50 with a request of start 10 and limit 100 gives
            // start 30 and limit min(50 - 10, 100) = 40; a request with start 50 returns an empty
            // page.
            start = params.getStart().intValue() + inStart.intValue();
            // The limit is capped by both the request and what is left of the window after the
            // offset.
            limit = Math.min(params.getLimit().intValue() - inStart.intValue(), inLimit.intValue());
        } else {
            start = inStart;
            limit = inLimit;
        }
        // Built with the same listing properties as the total query, so the aggregate counters
        // read below are loaded with each resource.
        IListingService<IResource> service = manager.getService(IDevice.class.getName(),
                        getListingProperties(params));
        if (service == null) {
            return result;
        }
        // The displayed columns, resolved against the defaults; they still include the abstract
        // usage columns that are mapped per row.
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(),
                        DEFAULT_PROPERTIES);
        List<IResource> list = null;
        try {
            list = service.getListing(service.instanceQueryFilter(start, limit,
                            JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
                            createCriteries(service, params)));
        } catch (Exception e) {
            // Wrapped unchecked like in the total query.
            throw new RuntimeException(e);
        }
        Iterator<IResource> iter = list.iterator();
        while (iter.hasNext()) {
            IResource resource = iter.next();
            Map<String,String> entry = new HashMap<String, String>();
            for (IProperty<?> property : props) {
                // Usage columns are read from the aggregate counter chosen for the current job
                // type and units; any other column is formatted by the localizer.
                if (DeviceDetailedUsageRecord.extraProperties.contains(property)) {
                    IProperty<?> dataProperty = getProperty(property.getId(), params);
                    // A column id with no counter mapping is left out of the row instead of being
                    // given a value.
                    if (dataProperty == null) {
                        continue;
                    }
                    // The counter properties are built as Long properties, which is why the value
                    // is cast to Long.
                    Long count = (Long)resource.getPropertyValue(dataProperty);
                    // A missing or negative count is shown as "?" rather than as a number.
                    entry.put(property.getId(), count != null && count.longValue() >= 0 ? String.valueOf(count) : "?");
                } else {
                    entry.put(property.getId(),
                        propertyLocalizer.getPropertyValue(resource, property.getId()));
                }
            }
            result.add(entry);
        }
        return result;
    }

    /**
     * Returns the requested columns minus the usage columns, then adds the supported aggregate
     * properties so the listing loads the counters that the usage columns are mapped to.
     */
    private Collection<IProperty<?>> getListingProperties(UsageParameters params) {
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(),
                        DEFAULT_PROPERTIES);
        Collection<IProperty<?>> res = new ArrayList<IProperty<?>>(props.size());
        Iterator<IProperty<?>> iter = props.iterator();
        while (iter.hasNext()) {
            final IProperty<?> next = iter.next();
            if (DeviceDetailedUsageRecord.extraProperties.contains(next)) {
                continue;
            }
            res.add(next);
        }
        res.addAll(DeviceDetailedUsageRecord.supportedProperties);
        return res;
    }

    /**
     * Only rewrites the sort when both a sort column and a direction are given; sort ids that are
     * not usage columns stay unchanged.
     */
    private void replaceSortColumn(UsageParameters params) {
        String sort = params.getSort();
        if (sort == null || params.isAsc() == null) {
            return;
        }
        IProperty<?> dataProperty = getProperty(sort, params);
        if (dataProperty == null) {
            return;
        }
        params.setSort(dataProperty.getId());
    }

    @SuppressWarnings("unchecked")
    private IProperty<?> getProperty(String id, UsageParameters params) {
        IProperty<?> property = null;
        if (DeviceDetailedUsageRecord.Total.getId().equals(id)) {
            // Total leaves size, color and sides unset, so with no job type the name is
            // "aggregates.allJobsAllSizesAllColorsAllUnits" followed by the units.
            property = getProperty(params.getJobType(), params.getUnitsType(), null, null, null);
        } else if (DeviceDetailedUsageRecord.Color.getId().equals(id)) {
            // Example: the Color column gives "...AllSizesColorAllUnits" followed by the units,
            // because sides are not encoded once a color is set.
            property = getProperty(params.getJobType(), params.getUnitsType(), null, null, "Color");
        } else if (DeviceDetailedUsageRecord.Mono.getId().equals(id)) {
            property = getProperty(params.getJobType(), params.getUnitsType(), null, null, "Mono");
        } else if (DeviceDetailedUsageRecord.Simplex.getId().equals(id)) {
            // Simplex and Duplex pass null units, so their counters always use the Impressions
            // units whatever units the report selected.
            property = getProperty(params.getJobType(), null, true, null, null);
        } else if (DeviceDetailedUsageRecord.Duplex.getId().equals(id)) {
            property = getProperty(params.getJobType(), null, false, null, null);
        } else if (DeviceDetailedUsageRecord.A3.getId().equals(id)) {
            // Paper size columns keep the selected units and color stays unset, so the name holds
            // the size, "AllColors" and "AllUnits".
            property = getProperty(params.getJobType(), params.getUnitsType(), null, "A3", null);
        } else if (DeviceDetailedUsageRecord.A4.getId().equals(id)) {
            property = getProperty(params.getJobType(), params.getUnitsType(), null, "A4", null);
        } else if (DeviceDetailedUsageRecord.Other.getId().equals(id)) {
            property = getProperty(params.getJobType(), params.getUnitsType(), null, "Other", null);
        }
        return property;
    }

    // Builds the aggregate counter property id: prefix + job + paper size + color + sides + units
    private IProperty<?> getProperty(JobTypeEnum jobType, UnitEnum unitType, Boolean simplex, String paperType,
                    String colorType) {
        StringBuilder propertyName = new StringBuilder();
        if (jobType != null) {
            // The job type text is lowercased with a fixed locale, so the property name does not
            // depend on the default locale of the server.
            propertyName.append(String.valueOf(jobType).toLowerCase(Locale.US));
        } else {
            propertyName.append(ALL_JOB_PFX);
        }
        if (paperType != null) {
            propertyName.append(paperType);
        } else {
            propertyName.append(ALL_SIZES_PFX);
        }
        if (colorType != null) {
            propertyName.append(colorType);
        } else {
            propertyName.append(ALL_COLOR_PFX);
        }
        // Sides are encoded only when neither paper size nor color is set; for example the Duplex
        // column gives "...AllSizesAllColorsDuplex" followed by the units.
        if (simplex == null || paperType != null || colorType != null) {
            propertyName.append(SIMPLEX_DUPLEX);
        } else {
            propertyName.append(simplex.booleanValue() ? "Simplex" : "Duplex");
        }
        // Missing units fall back to Impressions, which is what the Simplex and Duplex columns
        // always get.
        UnitEnum units = unitType == null ? UnitEnum.Impressions : unitType;
        return new PropertyImpl<Long>(AGGREGATES_PFX +
                        propertyName.toString() + String.valueOf(units));
    }

    /**
     * Column labels for the usage columns, keyed by column id and localized from resource strings.
     */
    private Map<String, String> getExtraProperties() {
        Map<String, String> res = new HashMap<String, String>();
        res.put(DeviceDetailedUsageRecord.Total.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total"));
        res.put(DeviceDetailedUsageRecord.Color.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color"));
        res.put(DeviceDetailedUsageRecord.Mono.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono"));
        res.put(DeviceDetailedUsageRecord.Simplex.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.simplex"));
        res.put(DeviceDetailedUsageRecord.Duplex.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.duplex"));
        res.put(DeviceDetailedUsageRecord.A4.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.a4"));
        res.put(DeviceDetailedUsageRecord.A3.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.a3"));
        res.put(DeviceDetailedUsageRecord.Other.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.other"));
        return res;
    }

    /**
     * Builds the listing restrictions: membership in the device group, and the resource id within
     * the device id list when that list has entries.
     */
    private List<Object> createCriteries(IListingService<IResource> service, UsageParameters params)
                    throws Exception {
        final IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        List<Object> criteries = new ArrayList<Object>();
        // Both callers return early when the group is null, so in practice this restriction is
        // always present.
        if (params.getDeviceGroupId() != null) {
            criteries.add(
                            restrictionFactory.eq(IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
                            params.getDeviceGroupId()));
        }
        // A null or empty device id list adds no restriction, so every device in the group is
        // listed.
        if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
            criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(),
                            params.getDeviceIds()));
        }
        return criteries;
    }

    /**
     * Labels for the parameter block; each key matches a key of the map built for the parameters
     * entry, so every field finds its value.
     */
    private List<FieldDescriptor> getParamsDescriptors() {
        List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.creation.date",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.group",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.job.type",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.job.type")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.units",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.units")));
        return descriptors;
    }
}
