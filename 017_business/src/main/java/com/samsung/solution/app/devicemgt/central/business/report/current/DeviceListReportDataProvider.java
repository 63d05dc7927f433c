/*
 * Supplies the data for a device list report, built from three content entries: a title, a
 * parameters block and a grid of devices. The grid columns default to model, serial number, host
 * name, location and pages printed. Every call rebuilds DeviceParameters from the string held
 * under the custom report parameter, so the instance keeps only its injected collaborators. The
 * grid total and the grid pages both query a device listing service with the same properties,
 * orders and group and device-id restrictions. Each cell of a row is the localized value of one
 * requested column.
 */
package com.samsung.solution.app.devicemgt.central.business.report.current;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

public class DeviceListReportDataProvider implements IReportDataProvider {

    /**
     * Resource key resolved through the localizer for the title entry.
     */
    private static final String TITLE = "devicemgt.central.business.report.current.list";
    /**
     * Default grid columns when the request names none, and the base set that requested column ids
     * are resolved against; Arrays.asList makes the list fixed-size.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(new IProperty<?>[] {IDeviceProperties.ModelName,
        IDeviceProperties.SerialNumber, IDeviceProperties.HostName, IDeviceProperties.Location,
            IDeviceProperties.PagesPrinted });

    private final ReportType reportType;
    private final IListingManagerService manager;
    private final PropertyLocalizer propertyLocalizer;

    public DeviceListReportDataProvider(ReportType reportType, IListingManagerService manager, PropertyLocalizer propertyLocalizer) {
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
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
        DeviceParameters params = new DeviceParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        // Only this local params object is changed, so the defaults apply to this request alone.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
                new DescriptorLocalizer(propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(),
                        new HashMap<String, String>()), true, 10000));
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
            DeviceParameters params = new DeviceParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
            // The four keys match the descriptors from getParamsDescriptors, and the creation date
            // is formatted with the localized date pattern.
            Map<String, String> map = ParamsUtils.newParamsEntry(params, manager, new String[] {"devicemgt.central.business.report.columns.report.name",
                    "devicemgt.central.business.report.columns.creation.date", "devicemgt.central.business.report.columns.group",
                    "devicemgt.central.business.report.columns.devices" },
                    new Format[] {new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm"))});
            result.add(map);
        }
        return result;
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
        if (!element.isGrid()) {
            return 1L;
        }
        DeviceParameters params = new DeviceParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        if (params.getDeviceGroupId() == null) {
            return 0L;
        }
        // The service is built from the same resolved columns as in the page method, so the total
        // agrees with the rows returned.
        IListingService<IResource> service = manager.getService(IDevice.class.getName(),
                JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES));
        if (service == null) {
            return 0L;
        }
        IQueryFilter filter;
        try {
            // The count uses start 0 and limit -1 with the page query's orders and restrictions,
            // and a failure to build the filter is rethrown unchecked.
            filter = service.instanceQueryFilter(0, -1,
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), getDeviceRestrictions(service.getRestrictionFactory(), params));
        } catch (Exception e) {
            throw new RuntimeException("instanceQueryFilter failed", e);
        }
        return service.getTotal(filter);
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters,
            Integer inStart, Integer inLimit) {
        List<Map<String, String>> result = new ArrayList<Map<String,String>>();
        if (!element.isGrid()) {
            return result;
        }
        DeviceParameters params = new DeviceParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        if (params.getDeviceGroupId() == null) {
            return result;
        }
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        IListingService<IResource> service = manager.getService(IDevice.class.getName(), props);
        if (service == null) {
            return result;
        }
        Integer start = inStart;
        Integer limit = inLimit;
        // For example, a request window of start 0 and limit 30 with a caller page at 20 of size
        // 25 queries from 20 with limit min(10, 25) = 10, while a caller start of 30 returns
        // nothing.
        if (params.getStart() != null && params.getLimit() != null) {
            if (params.getLimit() <= inStart) {
                return result;
            }
            start = params.getStart() + inStart;
            // The limit is capped by the request limit reduced by inStart.
            limit = Math.min(params.getLimit() - inStart, inLimit);
        }
        IQueryFilter filter;
        try {
            filter = service.instanceQueryFilter(
                start, limit, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), getDeviceRestrictions(service.getRestrictionFactory(), params));
        } catch (Exception e) {
            throw new RuntimeException("instanceQueryFilter failed", e);
        }
        // Each row gets one key per resolved column, and its value comes from the localizer.
        List<IResource> rows = service.getListing(filter);
        for (IResource row: rows) {
            Map<String, String> entry = new HashMap<String, String>();
            for (IProperty<?> property: props) {
                entry.put(property.getId(), propertyLocalizer.getPropertyValue(row, property.getId()));
            }
            result.add(entry);
        }
        return result;
    }

    /**
     * Restricts to the device group when one is set, and adds a device-id restriction only for a
     * non-empty id list; otherwise the whole group is listed.
     */
    private List<Object> getDeviceRestrictions(IRestrictionFactory restrictionFactory, DeviceParameters params) throws Exception {
        List<Object> restrictions = new ArrayList<Object>();
        if (params.getDeviceGroupId() != null) {
            restrictions.add(
                restrictionFactory.eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
                        params.getDeviceGroupId()));
        }
        Collection<?> deviceIds = params.getDeviceIds();
        if (deviceIds != null && !deviceIds.isEmpty()) {
            restrictions.add(restrictionFactory.in("resourceId", deviceIds));
        }
        return restrictions;
    }

    /**
     * Four descriptors in display order, whose keys match those passed to ParamsUtils for the
     * parameters entry.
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
        return descriptors;
    }

}
