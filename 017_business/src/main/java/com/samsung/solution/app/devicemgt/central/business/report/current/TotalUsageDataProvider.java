/*
 * Builds a device usage report with three sections: a title, a block of report parameters and a
 * grid with one row per device. getReportContentEntries lays out the sections, and the data
 * methods then fill each one by its id or type. Each call parses the custom parameter string into
 * a fresh DeviceParameters, so nothing is kept between calls except the injected report type,
 * listing manager and localizer. For the grid, a device listing service is requested over the
 * chosen columns, and a query filter built from group and device restrictions plus the sort order
 * both counts the rows and reads them one page at a time.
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
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.EntryType;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

public class TotalUsageDataProvider implements IReportDataProvider
{
    private static final String TITLE = "devicemgt.central.business.usagemgt.report.current.total";
    /**
     * Columns used when the parameters name none; also handed to JoinUtils as the fallback when
     * the listing service's property set and each row's keys are resolved.
     */
    private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = Arrays.<IProperty<?>>asList(
            IDeviceProperties.ModelName,
            IDeviceProperties.SerialNumber,
            IDeviceProperties.HostName,
            IDeviceProperties.Location,
            IDeviceProperties.PagesPrinted);
    
    private final ReportType reportType;
    private final IListingManagerService manager;
    private final PropertyLocalizer propertyLocalizer;
    
    /**
     * Stores the collaborators as given; every later call depends on all three being set.
     */
    public TotalUsageDataProvider(ReportType reportType, IListingManagerService listingManagerService, PropertyLocalizer propertyLocalizer)
    {
        this.reportType = reportType;
        this.manager = listingManagerService;
        this.propertyLocalizer = propertyLocalizer;
    }

    @Override
    public ReportType getReportType()
    {
        return reportType;
    }

    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters)
    {
        List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
        // The title entry has no descriptors; its text is supplied later by
        // getReportContentEntryData.
        elements.add(new ReportContentEntry(EntryType.Title.name()));
        elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));
        
        DeviceParameters params = new DeviceParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        // Fills in the default columns only when the parameters gave none, so the grid header
        // built next always has column ids to localize.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        elements.add(new ReportContentEntry(EntryType.Grid.name(), new DescriptorLocalizer(propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(), new HashMap<String, String>()), true, Integer.valueOf(10000)));

        return elements;
    }
    
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters)
    {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        // A title entry gets its localized heading and a parameters entry gets its values; a grid
        // entry matches neither branch and gets an empty list, because grid rows come from the
        // paged overload.
        if (element.getId().equals(EntryType.Title.name()))
        {
            Map<String, String> map = new HashMap<String, String>();
            map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
            result.add(map);
        }
        else if (element.isParameters())
        {
            DeviceParameters params = new DeviceParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
            // These four keys are the same ids that getParamsDescriptors registers, so each value
            // lines up with its label; the date pattern itself is read from a localized resource.
            Map<String, String> map = ParamsUtils.newParamsEntry(params, manager,
                    new String[]{ "devicemgt.central.business.report.columns.report.name", "devicemgt.central.business.report.columns.creation.date", "devicemgt.central.business.report.columns.group", "devicemgt.central.business.report.columns.devices" },
                    new Format[]{ new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")) });
            result.add(map);
        }
        return result;
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters)
    {
        // Except Grid, all content sections fit into single page
        if(!element.isGrid())
            return 1L;
        
        DeviceParameters params = new DeviceParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        // With no device group the grid counts as empty, matching the paged read, which also
        // returns no rows in this case.
        if (params.getDeviceGroupId() == null)
            return 0L;
        
        // Requested over the chosen columns, falling back to the defaults, exactly as in the paged
        // read.
        IListingService<IResource> service = manager.getService(IDevice.class.getName(), JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES));
        if (service == null)
            return 0L;
        
        IQueryFilter filter;
        try
        {
            // Uses the same sort order and restrictions as the paged read, so the count covers the
            // same set of rows; start 0 and limit -1 are passed as they stand.
            filter = service.instanceQueryFilter(0, -1, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), getDeviceRestrictions(service.getRestrictionFactory(), params));
        }
        catch (Exception e)
        {
            // Any exception raised while building the filter is rethrown unchecked, with the
            // original kept as the cause.
            throw new RuntimeException("instanceQueryFilter failed", e); //$NON-NLS-1$
        }
        return service.getTotal(filter);
    }
    
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer inStart, Integer inLimit)
    {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        if(!element.isGrid())
            return result;

        DeviceParameters params = new DeviceParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        if (params.getDeviceGroupId() == null)
            return result;

        IListingService<IResource> service = manager.getService(IDevice.class.getName(), JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES));
        if (service == null)
            return result;
        
        Integer start, limit;
        // The caller's page is applied inside the window only when the parameters give both start
        // and limit; if either is missing, the whole listing is paged directly.
        if (params.getStart() != null && params.getLimit() != null)
        {
            // The window is used up once the caller's offset reaches the configured limit, so
            // limit 50 with inStart 50 returns an empty page.
            if (params.getLimit() <= inStart)
                return result;
            // The caller's offset is relative to the window, so start 20, limit 50, inStart 40 and
            // inLimit 30 read from row 60 and take min(10, 30) = 10 rows.
            start = params.getStart() + inStart;
            // The page size is capped by what is left of the configured limit, so limit 50 with
            // inStart 0 and inLimit 100 reads 50 rows.
            limit = Math.min(params.getLimit() - inStart, inLimit);
        }
        else
        {
            start = inStart;
            limit = inLimit;
        }
        
        IQueryFilter filter;
        try
        {
            filter = service.instanceQueryFilter(start, limit, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), getDeviceRestrictions(service.getRestrictionFactory(), params));
        }
        catch (Exception e)
        {
            throw new RuntimeException("instanceQueryFilter failed", e); //$NON-NLS-1$
        }
        // Resolved with the same inputs as the service above, so every row map has one key for
        // each listed property id.
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        List<IResource> rows = service.getListing(filter);
        for (IResource row : rows)
        {
            Map<String, String> entry = new HashMap<String, String>();
            for (IProperty<?> property : props)
            {
                // Each value is the localized text the localizer produces for that property of the
                // row, not its raw value.
                entry.put(property.getId(), propertyLocalizer.getPropertyValue(row, property.getId()));
            }
            result.add(entry);
        }
        return result;
    }
    
    /**
     * Restricts to devices in the requested group through their group resource ids, and, when
     * specific device ids are given, also to those resource ids; a null or empty id list adds no
     * second restriction, so the whole group is reported.
     */
    private List<Object> getDeviceRestrictions(IRestrictionFactory restrictionFactory, DeviceParameters params) throws Exception
    {
        List<Object> restrictions = new ArrayList<Object>(); 
        if(params.getDeviceGroupId() != null) {
            restrictions.add(restrictionFactory.eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), params.getDeviceGroupId()));
        }

        Collection<?> deviceIds = params.getDeviceIds();
        if (deviceIds != null && !deviceIds.isEmpty()) {
            restrictions.add(restrictionFactory.in("resourceId", deviceIds));
        }
        return restrictions;
    }

    /**
     * Labels for the parameters section, keyed by the same ids and listed in the same order as the
     * keys passed to ParamsUtils.newParamsEntry.
     */
    private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors()
    {
        List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<ReportContentEntry.FieldDescriptor>();
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.creation.date", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.group", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
        return descriptors;
    }
}
