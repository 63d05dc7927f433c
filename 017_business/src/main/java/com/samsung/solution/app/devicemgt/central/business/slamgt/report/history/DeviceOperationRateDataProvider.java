/*
 * Supplies the data for a device operation rate report made of a title, a parameters block and a
 * grid. The report parameter string is parsed again into DeviceHistoryParameters on every call, so
 * calls share only the injected services. Grid rows come from a device listing service, filtered
 * by group, device ids and an inclusive time range. Each row holds the selected columns as
 * localized values. Rows that carry a trouble fix time also get the period's working time, that
 * fix time and a whole-percent operation rate. The count method and the paged method obtain the
 * service and build their criteria in the same way.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.slamgt.IWorkingTimeCalculator;
import com.samsung.solution.app.devicemgt.central.localapi.slamgt.model.OperationRateResource;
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
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.EntryType;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

/**
 * {@link IReportDataProvider} implementation for Device Operation Rate Report
 */
public class DeviceOperationRateDataProvider implements IReportDataProvider
{
    private static final String OPERATION_RATE =
        "devicemgt.central.business.report.columns.operation.rate";
    private static final String FIX_TIME =
        "devicemgt.central.business.report.columns.trouble.fix.time";
    private static final String OPERATION_TIME =
        "devicemgt.central.business.report.columns.operation.time";
    private static final String TITLE =
        "devicemgt.central.business.slamgt.report.history.operation.rate.title";
    /**
     * Passed as the mandatory set to JoinUtils.getJoinProperties. TroubleFixTime is the value each
     * grid row reads to decide whether to compute a rate.
     */
    private static final Collection<IProperty<?>> MANDATORY_PROPERTIES =
        Arrays.<IProperty<?>> asList(IDeviceProperties.ModelName, OperationRateResource.TroubleFixTime);
    /**
     * Used as the grid columns when the parameters name none. Also passed as the default set when
     * the join properties and the per-row properties are resolved.
     */
    private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = Arrays.<IProperty<?>> asList(
        IDeviceProperties.ModelName, IDeviceProperties.SerialNumber, IDeviceProperties.HostName,
        IDeviceProperties.Location, OperationRateResource.OperationTime,
        OperationRateResource.TroubleCount, OperationRateResource.TroubleFixTime,
        OperationRateResource.OperationRate);
    private final ReportType reportType;
    private final IListingManagerService listingManagerService;
    /**
     * Gives one working-time figure for the whole report period; every row with a fix time uses
     * that same figure.
     */
    private final IWorkingTimeCalculator workingTimeCalculator;
    private final PropertyLocalizer propertyLocalizer;

    public DeviceOperationRateDataProvider(ReportType reportType,
        IListingManagerService listingManagerService, IWorkingTimeCalculator workingTimeCalculator,
        PropertyLocalizer propertyLocalizer)
    {
        this.reportType = reportType;
        this.listingManagerService = listingManagerService;
        this.workingTimeCalculator = workingTimeCalculator;
        this.propertyLocalizer = propertyLocalizer;
    }

    @Override
    public ReportType getReportType()
    {
        return reportType;
    }

    /**
     * Declares the three entries in the order they appear: title, parameters with their
     * descriptors, then grid. The grid's columns are the localized column ids, with labels from
     * getExtraProperties for the operation rate columns.
     */
    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters)
    {
        List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
        elements.add(new ReportContentEntry(EntryType.Title.name()));
        elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));
        // The report settings arrive as a StringWithId under the custom report parameter; any
        // other value type makes the cast throw ClassCastException.
        DeviceHistoryParameters params =
            new DeviceHistoryParameters(((StringWithId)parameters
                .get((ReportParameter)CustomReportParameter.getInstance())).getStringValue());
        // Defaults must be applied before the descriptors are built, so a grid with no chosen
        // columns still gets the full default set.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        elements.add(new ReportContentEntry(EntryType.Grid.name(),
            new DescriptorLocalizer(propertyLocalizer).getLocalizedDescriptors(
                params.getColumnIds(), getExtraProperties()), true, 10000));
        return elements;
    }

    /**
     * Fills only the title and parameters entries, one map each; for a grid entry this overload
     * returns an empty list, and grid rows come from the paged overload.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element,
        ReportParameterValues parameters)
    {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        if (element.isTitle())
        {
            Map<String, String> map = new HashMap<String, String>();
            map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
            result.add(map);
        }
        else if (element.isParameters())
        {
            DeviceHistoryParameters params =
                new DeviceHistoryParameters(((StringWithId)parameters
                    .get((ReportParameter)CustomReportParameter.getInstance())).getStringValue());
            // These five label keys are the same, in the same order, as the descriptor ids from
            // getParamsDescriptors. The two date formats are built from localized patterns.
            Map<String, String> map =
                ParamsUtils.newParamsEntry(params, this.listingManagerService, new String[] {
                    "devicemgt.central.business.report.columns.report.name",
                    "devicemgt.central.business.report.columns.creation.date",
                    "devicemgt.central.business.report.columns.group",
                    "devicemgt.central.business.report.columns.devices",
                    "devicemgt.central.business.report.columns.period"}, new Format[] {
                    new SimpleDateFormat(propertyLocalizer
                        .getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
                    new SimpleDateFormat(propertyLocalizer
                        .getResourceString("devicemgt.central.business.report.format.mmddyyyy"))});
            result.add(map);
        }
        return result;
    }

    /**
     * Non-grid entries report a total of 1, matching the single map produced for the title or
     * parameters. A grid reports 0 when no group is set or no listing service is found. Any
     * failure of the count query is rethrown unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry element,
        ReportParameterValues parameters)
    {
        Long result = 1L;
        if (element.isGrid())
        {
            DeviceHistoryParameters params =
                new DeviceHistoryParameters(((StringWithId)parameters
                    .get((ReportParameter)CustomReportParameter.getInstance())).getStringValue());
            if (params.getDeviceGroupId() == null)
            {
                return 0L;
            }
            IListingService<IResource> service =
                listingManagerService.getService(IDevice.class.getName(),
                    JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES,
                        MANDATORY_PROPERTIES));
            if (service == null)
            {
                return 0L;
            }
            try
            {
                // Uses the same orders and criteria as the paged query, but with start 0 and limit
                // -1 instead of the window from the parameters.
                result =
                    service.getTotal(service.instanceQueryFilter(0, -1, JoinUtils.getOrders(
                        params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Returns grid rows only; non-grid entries, or a missing device group, give an empty list
     * rather than an error.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element,
        ReportParameterValues parameters, Integer inStart, Integer inLimit)
    {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        if (!element.isGrid())
        {
            return result;
        }
        DeviceHistoryParameters params =
            new DeviceHistoryParameters(((StringWithId)parameters
                .get((ReportParameter)CustomReportParameter.getInstance())).getStringValue());
        if (params.getDeviceGroupId() == null)
        {
            return result;
        }
        Integer start = null;
        Integer limit = null;
        // A paging window in the report parameters narrows the caller's window: the caller's start
        // is an offset inside it and the limit is the smaller of the caller's and what is left of
        // the window. When the caller's start lies at or past the window's end, nothing is returned.
        if (params.getStart() != null && params.getLimit() != null)
        {
            if (params.getLimit() <= inStart)
            {
                return result;
            }
            // Example: window start 20, limit 50 and caller start 10, limit 100 fetch from 30 with
            // limit 40, so a later page does not read past the window's end.
            start = params.getStart() + inStart;
            limit = Math.min(params.getLimit() - inStart, inLimit);
        }
        else
        {
            start = inStart;
            limit = inLimit;
        }
        // A service is requested on every call with the join properties for the current columns;
        // if none is returned, the page is empty.
        IListingService<IResource> service =
            listingManagerService.getService(IDevice.class.getName(),
                JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES,
                    MANDATORY_PROPERTIES));
        if (service == null)
        {
            return result;
        }
        List<IResource> list = null;
        try
        {
            list =
                service.getListing(service.instanceQueryFilter(start, limit, JoinUtils.getOrders(
                    params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        // The set of columns written into every row; each key is the property id, so it matches
        // the grid descriptors.
        Collection<IProperty<?>> props =
            JoinUtils.getProperties(params.getColumnIds(),
                DEFAULT_PROPERTIES);
        String format =
            propertyLocalizer.getResourceString("devicemgt.central.business.report.format.ms.to.date");
        // Computed once for the whole period and not per device, so every row with a fix time
        // shows the same operation time.
        Long workingTime =
            workingTimeCalculator.calculateWorkingTimeInMillis(params.getFrom(), params.getTo());
        for (Iterator<IResource> iter = list.iterator(); iter.hasNext();)
        {
            IResource resource = iter.next();
            Map<String, String> entry = new HashMap<String, String>();
            for (Iterator<IProperty<?>> iterProps = props.iterator(); iterProps.hasNext();)
            {
                IProperty<?> property = iterProps.next();
                entry.put(property.getId(),
                    propertyLocalizer.getPropertyValue(resource, property.getId()));
            }
            // Rows without a fix time keep whatever the localizer gave for the operation time, fix
            // time and rate columns.
            Long troubleTime = resource.getPropertyValue(OperationRateResource.TroubleFixTime);
            if (troubleTime != null)
            {
                // Rate is the share of working time not spent fixing troubles, as a whole percent
                // truncated by integer division; e.g. working 36,000,000 ms and trouble 3,600,000
                // ms give 32,400,000*100/36,000,000 = 90. Trouble time longer than working time
                // yields 0 rather than a negative rate, and so does trouble time equal to working
                // time, including a working time of 0.
                Long rate =
                    workingTime > troubleTime
                        ? (workingTime - troubleTime) * 100 / workingTime
                        : 0L;
                // These puts replace the localized values from the loop above. They are made
                // whether or not these columns were selected, so a row can hold keys beyond the
                // chosen columns.
                entry.put(OperationRateResource.OperationTime.getId(),
                    FormatHelper.millisToDateString(workingTime, format));
                entry.put(OperationRateResource.TroubleFixTime.getId(),
                    FormatHelper.millisToDateString(troubleTime, format));
                entry.put(OperationRateResource.OperationRate.getId(), String.valueOf(rate));
            }
            result.add(entry);
        }
        return result;
    }

    /**
     * Supplies labels for the four OperationRateResource columns, keyed by property id, so
     * DescriptorLocalizer can name them alongside the ordinary device properties.
     */
    private Map<String, String> getExtraProperties()
    {
        Map<String, String> extraProperties = new HashMap<String, String>();
        extraProperties.put(
            OperationRateResource.OperationTime.getId(),
            propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.operation.time"));
        extraProperties.put(
            OperationRateResource.TroubleCount.getId(),
            propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.number.of.troubles"));
        extraProperties.put(
            OperationRateResource.TroubleFixTime.getId(),
            propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.trouble.fix.time"));
        extraProperties.put(
            OperationRateResource.OperationRate.getId(),
            propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.operation.rate"));
        return extraProperties;
    }

    /**
     * Builds the restriction list shared by the count and the listing queries. A restriction is
     * added only for a value that is set. When no restriction is added, the list is empty.
     */
    private List<Object> createCriteries(IListingService<IResource> service,
        DeviceHistoryParameters params) throws Exception
    {
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        List<Object> criteries = new ArrayList<Object>();
        // The group id is matched twice: against the device's group memberships and against the
        // record's own DeviceGroupId.
        if (params.getDeviceGroupId() != null)
        {
            criteries.add(restrictionFactory.eq(
                IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
                params.getDeviceGroupId()));
            criteries.add(restrictionFactory.eq(OperationRateResource.DeviceGroupId.getId(),
                params.getDeviceGroupId()));
        }
        // An empty id list adds no restriction, so the query then covers every device that the
        // group filter admits.
        if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty())
        {
            criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(),
                params.getDeviceIds()));
        }
        // Both bounds are inclusive, built as "greater than or equal" and "less than or equal".
        // For example, a record whose time equals the from value exactly is kept. A null bound
        // leaves that side of the range open.
        Calendar from = params.getFrom();
        if (from != null)
        {
            criteries.add(restrictionFactory.or(
                restrictionFactory.gt(OperationRateResource.Time.getId(), from),
                restrictionFactory.eq(OperationRateResource.Time.getId(), from)));
        }
        Calendar to = params.getTo();
        if (to != null)
        {
            criteries.add(restrictionFactory.or(
                restrictionFactory.lt(OperationRateResource.Time.getId(), to),
                restrictionFactory.eq(OperationRateResource.Time.getId(), to)));
        }
        return criteries;
    }

    /**
     * Each descriptor id is the resource key itself, with its localized text as the label. The
     * keys and their order match the key array passed to ParamsUtils.newParamsEntry for the
     * parameters entry.
     */
    private List<FieldDescriptor> getParamsDescriptors()
    {
        List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name",
            propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.report.name")));
        descriptors.add(new FieldDescriptor(
            "devicemgt.central.business.report.columns.creation.date", propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.creation.date")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.group",
            propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.group")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices",
            propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.devices")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.period",
            propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.period")));
        return descriptors;
    }
}
