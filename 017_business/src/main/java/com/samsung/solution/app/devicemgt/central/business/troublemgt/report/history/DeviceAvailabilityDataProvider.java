/*
 * Supplies a device availability history report to the report generator as three entries: a title,
 * a parameter block and a paged grid with one row per listed resource. Each entry method re-parses
 * the request's custom parameter string into DeviceHistoryParameters, so calls share no state
 * beyond the injected report type, listing manager and localizer. Grid rows come from the device
 * listing service, joined for the chosen columns and filtered by createCriteries. The total and
 * page methods build the same orders and criteria, so their counts describe the same rows. Average
 * and maximum times are rendered with a localized millisecond format, and all other values go
 * through the localizer.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.DeviceAvailabilityResource;
import com.samsung.solution.app.devicemgt.central.business.troublemgt.report.FormatHelper;

import java.text.Format;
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
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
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

public class DeviceAvailabilityDataProvider implements IReportDataProvider {

    private static final String TITLE = "devicemgt.central.business.troublemgt.history.availability";

    /**
     * Passed to the join alongside the chosen columns. Count is listed because the row loop reads
     * it for each row to average the time, even when Count is not a displayed column.
     */
    private static final Collection<IProperty<?>> MANDATORY_PROPERTIES = Arrays.<IProperty<?>> asList(
            IDeviceProperties.ModelName, DeviceAvailabilityResource.Count);

    /**
     * Seven columns used both when the request names no columns and as the fallback set when
     * resolving which properties to join and emit.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.<IProperty<?>> asList(
            IDeviceProperties.ModelName, IDeviceProperties.SerialNumber, IDeviceProperties.HostName,
            IDeviceProperties.Location, DeviceAvailabilityResource.Count, DeviceAvailabilityResource.AverageTime,
            DeviceAvailabilityResource.MaximumTime);

    private final ReportType reportType;

    private final IListingManagerService manager;

    private final PropertyLocalizer propertyLocalizer;

    public DeviceAvailabilityDataProvider(ReportType reportType, IListingManagerService manager,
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
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues reportParameters) {
        List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
        elements.add(new ReportContentEntry(EntryType.Title.name()));
        elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));
        // The custom parameter's string value is parsed afresh here and in every other entry
        // method, so nothing parsed is cached on the provider.
        DeviceHistoryParameters params = new DeviceHistoryParameters(reportParameters
                .get(CustomReportParameter.getInstance()).getStringValue());
        // When the request carries no column list, the grid falls back to the seven default
        // columns.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        // Headers are localized from the column ids, and getExtraProperties supplies labels for
        // the three availability-specific columns.
        elements.add(new ReportContentEntry(EntryType.Grid.name(), new DescriptorLocalizer(propertyLocalizer)
                .getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()), true, 10000));
        return elements;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry contentElement,
            ReportParameterValues reportParameters) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        if (contentElement.isTitle()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
            result.add(map);
        } else if (contentElement.isParameters()) {
            DeviceHistoryParameters params = new DeviceHistoryParameters(reportParameters
                    .get(CustomReportParameter.getInstance()).getStringValue());
            // The five keys are the same, and in the same order, as the descriptors declared for
            // the parameters entry in getParamsDescriptors. The two formats are a date-time
            // pattern and a date-only pattern, both read from localized resources.
            Map<String, String> map = ParamsUtils.newParamsEntry(
                    params,
                    manager,
                    new String[] { "devicemgt.central.business.report.columns.report.name",
                            "devicemgt.central.business.report.columns.creation.date",
                            "devicemgt.central.business.report.columns.group",
                            "devicemgt.central.business.report.columns.devices",
                            "devicemgt.central.business.report.columns.period" },
                    new Format[] {
                            new SimpleDateFormat(
                                    propertyLocalizer
                                            .getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
                            new SimpleDateFormat(
                                    propertyLocalizer
                                            .getResourceString("devicemgt.central.business.report.format.mmddyyyy")) });
            result.add(map);
        }
        return result;
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry contentElement, ReportParameterValues reportParameters) {
        // Title and parameter entries each produce exactly one map, so their total is 1.
        if (!contentElement.isGrid()) {
            return 1L;
        }
        DeviceHistoryParameters params = new DeviceHistoryParameters(reportParameters
                .get(CustomReportParameter.getInstance()).getStringValue());
        // Without a device group, no query is made and the total is 0, matching the empty page the
        // paged method returns in that case.
        if (params.getDeviceGroupId() == null) {
            return 0L;
        }
        // The service is looked up per call with a join built from the chosen columns, the
        // defaults and the mandatory properties. A null service yields a total of 0 rather than an
        // error.
        IListingService<IResource> service = manager.getService(IDevice.class.getName(),
                JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
        if (service == null) {
            return 0L;
        }
        try {
            // Uses the same orders and createCriteries output as the page query, so the total
            // counts the rows that pages are cut from.
            return service.getTotal(service.instanceQueryFilter(0, -1,
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
        } catch (Exception e) {
            // Checked exceptions from the listing service or the restriction factory surface as
            // unchecked exceptions to the report generator.
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry contentElement,
            ReportParameterValues reportParameters, Integer inStart, Integer inLimit) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        if (!contentElement.isGrid()) {
            return result;
        }
        DeviceHistoryParameters params = new DeviceHistoryParameters(reportParameters
                .get(CustomReportParameter.getInstance()).getStringValue());
        if (params.getDeviceGroupId() == null) {
            return result;
        }
        Integer start;
        Integer limit;
        // With a stored window, the caller's offsets are relative to it. For example, stored start
        // 100 and limit 30, with inStart 25 and inLimit 10, gives start 125 and limit min(5, 10) =
        // 5. An inStart of 30 or more returns nothing.
        if (params.getStart() != null && params.getLimit() != null) {
            if (params.getLimit() <= inStart) {
                return result;
            } else {
                start = params.getStart() + inStart;
                // The page size is capped by what is left of the stored limit, so a later page
                // ends by the stored start + limit.
                limit = Math.min(params.getLimit() - inStart, inLimit);
            }
        } else {
            start = inStart;
            limit = inLimit;
        }
        // Same service lookup as the total method; a missing service gives an empty page.
        IListingService<IResource> service = manager.getService(IDevice.class.getName(),
                JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
        if (service == null) {
            return result;
        }
        List<IResource> list = null;
        try {
            list = service.getListing(service.instanceQueryFilter(start, limit,
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // A single localized pattern is used for both the average and the maximum time columns.
        String format = propertyLocalizer.getResourceString("devicemgt.central.business.report.format.ms.to.date");
        // The properties emitted per row are resolved from the chosen column ids with the
        // defaults, so each row map is keyed by property id.
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        for (Iterator<IResource> iter = list.iterator(); iter.hasNext();) {
            IResource resource = iter.next();
            Map<String, String> entry = new HashMap<String, String>();
            for (IProperty<?> property : props) {
                Object value = resource.getPropertyValue(property);
                // The average is the stored AverageTime divided by Count, using integer division.
                // For example, 10000 ms over 3 events renders as 3333 ms. A null or zero Count
                // shows "?" instead of dividing by zero.
                if (value != null && DeviceAvailabilityResource.AverageTime.getId().equals(property.getId())) {
                    Long time = (Long) value;
                    Long count = resource.getPropertyValue(DeviceAvailabilityResource.Count);
                    if (count == null || count == 0) {
                        entry.put(property.getId(), "?");
                    } else {
                        entry.put(property.getId(), FormatHelper.millisToDateString(time / count, format));
                    }
                } else if (value != null && DeviceAvailabilityResource.MaximumTime.getId().equals(property.getId())) {
                    // Maximum time is formatted directly, with no division.
                    entry.put(property.getId(), FormatHelper.millisToDateString((Long) value, format));
                } else {
                    // Every other column is rendered by the localizer. This includes the time
                    // columns when their value is null.
                    entry.put(property.getId(), propertyLocalizer.getPropertyValue(resource, property.getId()));
                }
            }
            result.add(entry);
        }
        return result;
    }

    /**
     * Maps the ids of Count, AverageTime and MaximumTime to localized header text for
     * DescriptorLocalizer.
     */
    private Map<String, String> getExtraProperties() {
        Map<String, String> res = new HashMap<String, String>();
        res.put(DeviceAvailabilityResource.Count.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.count"));
        res.put(DeviceAvailabilityResource.AverageTime.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.average.time"));
        res.put(DeviceAvailabilityResource.MaximumTime.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.max.time"));
        return res;
    }

    /**
     * Each filter that is present adds one restriction: an equality on the device group,
     * membership in the device id list (skipped when that list is null or empty), and Time bounds.
     * Both bounds are inclusive, written as greater-or-equal and less-or-equal via or(gt, eq) and
     * or(lt, eq). With no from or to, only the group and device restrictions apply.
     */
    private List<Object> createCriteries(IListingService<IResource> service, DeviceHistoryParameters params)
            throws Exception {
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        List<Object> criteries = new ArrayList<Object>();
        if (params.getDeviceGroupId() != null) {
            criteries.add(restrictionFactory.eq(DeviceAvailabilityResource.DeviceGroupId.getId(),
                    params.getDeviceGroupId()));
        }
        if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
            criteries.add(restrictionFactory.in(IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
        }
        Calendar from = params.getFrom();
        if (from != null) {
            criteries.add(restrictionFactory.or(
                    restrictionFactory.gt(DeviceAvailabilityResource.Time.getId(), from),
                    restrictionFactory.eq(DeviceAvailabilityResource.Time.getId(), from)));
        }
        Calendar to = params.getTo();
        if (to != null) {
            criteries.add(restrictionFactory.or(
                    restrictionFactory.lt(DeviceAvailabilityResource.Time.getId(), to),
                    restrictionFactory.eq(DeviceAvailabilityResource.Time.getId(), to)));
        }
        return criteries;
    }

    /**
     * Declares the five parameter fields with localized labels. Their keys must stay in line with
     * the key array passed to ParamsUtils.newParamsEntry so that values land under the right
     * labels.
     */
    private List<FieldDescriptor> getParamsDescriptors() {
        List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.creation.date",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.group", propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.group")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.period", propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.period")));
        return descriptors;
    }
}
