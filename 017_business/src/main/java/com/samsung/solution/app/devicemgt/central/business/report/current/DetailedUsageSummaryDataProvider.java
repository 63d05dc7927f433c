/*
 * Supplies the data for a device usage summary report, built from three content entries: a title,
 * a parameters block and a grid of devices with one row per device. Every call rebuilds
 * UsageParameters from the string held under the custom report parameter, so no request state
 * lives in the instance, only the injected collaborators. Grid rows come from a device listing
 * service filtered by group and optional device ids. Usage columns are read from aggregate counter
 * properties chosen by job type and unit type, and all other columns are formatted by the
 * localizer. The total and page methods apply the same sort replacement and criteria, so the count
 * matches the rows.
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
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

public class DetailedUsageSummaryDataProvider implements IReportDataProvider {

    /**
     * Resource key that getReportContentEntryData resolves through propertyLocalizer for the title
     * entry.
     */
    private static final String TITLE = "devicemgt.central.business.usagemgt.report.current.summary";

    /**
     * Columns used when the request names none, and the base set that JoinUtils.getProperties
     * resolves requested column ids against; it is unmodifiable, so every instance can share it.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES;

    private final ReportType reportType;
    private final IListingManagerService listingManagerService;
    private final PropertyLocalizer propertyLocalizer;

    static {
        // The four device properties are added first, so they lead the default column order, and
        // the usage-summary extras follow them.
        List<IProperty<?>> props = new ArrayList<IProperty<?>>(Arrays.asList(new IProperty<?>[] {IDeviceProperties.ModelName,
                IDeviceProperties.SerialNumber, IDeviceProperties.HostName, IDeviceProperties.Location }));
        props.addAll(DeviceDetailedUsageRecord.summaryExtraProperties);
        DEFAULT_PROPERTIES = Collections.unmodifiableList(props);
    }

    public DetailedUsageSummaryDataProvider(ReportType reportType, IListingManagerService listingManagerService,
            PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.listingManagerService = listingManagerService;
        this.propertyLocalizer = propertyLocalizer;
    }

    @Override
    public ReportType getReportType() {
        return reportType;
    }

    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
        List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();

        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));

        // The cast requires that the custom report parameter holds a StringWithId, whose string is
        // parsed into the request parameters.
        UsageParameters params = new UsageParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        // Only this local params object is changed, so a request without column ids shows the
        // defaults without affecting later calls.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
                new DescriptorLocalizer(propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()), true, 10000));
        return elements;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        if (element.isTitle()) {
            Map<String, String> map = new HashMap<String, String>();

            map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
            result.add(map);
        } else if (element.isParameters()) {

            UsageParameters params = new UsageParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());

            // The four keys match the first four descriptors from getParamsDescriptors, and the
            // creation date is formatted with the localized date pattern.
            Map<String, String> map = ParamsUtils
                    .newParamsEntry(params, listingManagerService, new String[] {"devicemgt.central.business.report.columns.report.name",
                            "devicemgt.central.business.report.columns.creation.date",
                            "devicemgt.central.business.report.columns.group",
                            "devicemgt.central.business.report.columns.devices" }, new Format[] {new SimpleDateFormat(
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")) });
            // The units row matches the fifth descriptor, and its value is the localized name of
            // the request's units type.
            map.put("devicemgt.central.business.report.columns.units", propertyLocalizer.getResourceString(StringIds.id(params.getUnitsType())));
            result.add(map);
        }
        return result;
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
        if (!element.isGrid()) {
            return 1L;
        }

        UsageParameters params = new UsageParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        if (params.getDeviceGroupId() == null) {
            return 0L;
        }
        // The sort is replaced before the query, as in the page method, so that both methods order
        // and filter the same way.
        replaceSortColumn(params);

        IListingService<IResource> service = listingManagerService.getService(IDevice.class.getName(), getListingProperties(params));
        if (service == null) {
            return 0L;
        }

        try {
            // The count uses the same orders and criteria as the page query, but with start 0 and
            // limit -1 rather than a page window, and any checked failure is rethrown wrapped in a
            // RuntimeException.
            return service.getTotal(service.instanceQueryFilter(0, -1,
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer inStart, Integer inLimit) {
        List<Map<String, String>> result = new ArrayList<Map<String,String>>();
        if (!element.isGrid()) {
            return result;
        }

        UsageParameters params = new UsageParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        if (params.getDeviceGroupId() == null) {
            return result;
        }

        replaceSortColumn(params);

        Integer start = inStart;
        Integer limit = inLimit;
        // The request's own window is applied on top of the caller's page, which stays relative to
        // it. For example, a request start of 100 with limit 50 and a caller page at 20 queries
        // from 120 with a limit of at most 30. If the caller's start is past the end of the
        // window, the result is empty.
        if (params.getStart() != null && params.getLimit() != null) {
            if (params.getLimit() <= inStart) {
                return result;
            }
            start = params.getStart() + inStart;
            // The limit is reduced by inStart, so a later page stays inside the request's window.
            limit = Math.min(params.getLimit() - inStart, inLimit);
        }

        // The service is requested with the listing properties, which swap the usage columns for
        // the supported aggregate properties, so each row carries the counters that getProperty
        // names.
        IListingService<IResource> service = listingManagerService.getService(IDevice.class.getName(), getListingProperties(params));
        if (service == null) {
            return result;
        }

        // This list is the full column list, usage columns included, and it decides the keys of
        // each row map.
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);

        List<IResource> list = null;
        try {
            list = service.getListing(service.instanceQueryFilter(start, limit, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        Iterator<IResource> iter = list.iterator();
        while(iter.hasNext()) {
            IResource resource = iter.next();
            Map<String, String> entry = new HashMap<String, String>();
            for (IProperty<?> property: props) {
                // For a usage column, the count is read from the aggregate that matches the units
                // type, then shown as text. For example, 42 becomes "42", while null or -1 becomes
                // "?". The cast requires the aggregate value to be a Long.
                if (DeviceDetailedUsageRecord.summaryExtraProperties.contains(property)) {
                    IProperty<?> dataProperty = getProperty(property.getId(), params);
                    if (dataProperty == null) {
                        // A usage column with no mapped aggregate gets no key in the row map.
                        continue;
                    }
                    Long count = (Long) resource.getPropertyValue(dataProperty);
                    entry.put(property.getId(), count == null || count < 0 ? "?" : String.valueOf(count));
                } else {
                    entry.put(property.getId(), propertyLocalizer.getPropertyValue(resource, property.getId()));
                }
            }
            result.add(entry);
        }
        return result;
    }

    /**
     * Drops the usage columns, which the listing cannot supply directly, and appends all supported
     * aggregate properties. For example, the columns ModelName and Print give ModelName followed
     * by every entry of supportedProperties.
     */
    private Collection<IProperty<?>> getListingProperties(UsageParameters params) {
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        Collection<IProperty<?>> res = new ArrayList<IProperty<?>>(props.size());
        Iterator<IProperty<?>> iter = props.iterator();
        while (iter.hasNext()) {
            IProperty<?> next  = iter.next();
            if (DeviceDetailedUsageRecord.summaryExtraProperties.contains(next)) {
                //regular properties only
                continue;
            }
            res.add(next);
        }
        res.addAll(DeviceDetailedUsageRecord.supportedProperties);
        return res;
    }

    /**
     * Maps each of the six usage column ids to its job type name and then to an aggregate
     * property; any other id gives null, which callers take as meaning the id is not a usage
     * column.
     */
    private IProperty<?> getProperty(String id, UsageParameters params) {
        IProperty<?> dataProperty = null;
        if (DeviceDetailedUsageRecord.Print.getId().equals(id)) {
            dataProperty = getProperty("print", params.getUnitsType());
        } else if (DeviceDetailedUsageRecord.Copy.getId().equals(id)) {
            dataProperty = getProperty("copy", params.getUnitsType());
        } else if (DeviceDetailedUsageRecord.FaxIn.getId().equals(id)) {
            dataProperty = getProperty("faxin", params.getUnitsType());
        } else if (DeviceDetailedUsageRecord.FaxOut.getId().equals(id)) {
            dataProperty = getProperty("faxout", params.getUnitsType());
        } else if (DeviceDetailedUsageRecord.Report.getId().equals(id)) {
            dataProperty = getProperty("report", params.getUnitsType());
        } else if (DeviceDetailedUsageRecord.Scan.getId().equals(id)) {
            dataProperty = getProperty("scan", params.getUnitsType());
        }
        return dataProperty;
    }

    /**
     * Changes params in place, and only when both the sort column and its direction are set. A
     * sort on a non-usage column is left unchanged.
     */
    private void replaceSortColumn(UsageParameters params) {
        if (params.getSort() == null || params.isAsc() == null) {
            return;
        }
        IProperty<?> dataProperty = getProperty(params.getSort(), params);
        if (dataProperty == null) {
            return;
        }
        //sort by the aggregate property behind the requested column
        params.setSort(dataProperty.getId());
    }

    /**
     * Builds the aggregate property id from the job type and the unit's string form, and a null
     * unit type falls back to Impressions. For example, ("copy", null) gives
     * "aggregates.copyAllSizesAllColorsAllUnits" followed by Impressions.
     */
    private IProperty<?> getProperty(String jobType, IMarkerCounterUnit.UnitEnum unitType) {
        IMarkerCounterUnit.UnitEnum units =  unitType == null ? IMarkerCounterUnit.UnitEnum.Impressions : unitType;
        return (IProperty<?>) new PropertyImpl("aggregates." + jobType + "AllSizesAllColorsAllUnits" + units);
    }

    /**
     * Localized header labels for the six usage columns, keyed by column id, which the grid
     * descriptors need because the localizer has no property label for them.
     */
    private Map<String, String> getExtraProperties() {
        Map<String, String> res = new HashMap<String, String>();
        res.put(DeviceDetailedUsageRecord.Print.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print"));
        res.put(DeviceDetailedUsageRecord.Copy.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy"));
        res.put(DeviceDetailedUsageRecord.FaxIn.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.in"));
        res.put(DeviceDetailedUsageRecord.FaxOut.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.out"));
        res.put(DeviceDetailedUsageRecord.Report.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report"));
        res.put(DeviceDetailedUsageRecord.Scan.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.scan"));
        return res;
    }

    /**
     * Always restricts to the device group when one is set, and adds a resource-id restriction
     * only when device ids are given, so a null or empty id list reports the whole group.
     */
    private List<Object> createCriteries(IListingService<IResource> service, UsageParameters params) throws Exception {
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        List<Object> criteries = new ArrayList<Object>();
        if (params.getDeviceGroupId() != null) {
            criteries.add(restrictionFactory.eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
                    params.getDeviceGroupId()));
        }
        if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
            criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
        }
        return criteries;
    }

    /**
     * Five descriptors in display order, whose keys match the map built for the parameters entry.
     */
    private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors() {
        List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<ReportContentEntry.FieldDescriptor>();
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.report.name",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.creation.date",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.group",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.devices",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.units",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.units")));
        return descriptors;
    }

}
