/*
 * Supplies the data for a usage summary report that has a title, a parameters block and a grid
 * with one row per listed device resource, holding counters per job type. getReportContentEntries
 * declares the three entries, and the framework then asks getReportContentEntryData for the title
 * and parameter maps, and getReportContentEntryDataTotal plus the paged overload for grid rows.
 * Each of these calls rebuilds UsageHistoryParameters from the custom report parameter string, so
 * the calls share only the injected fields and the static defaults. Grid queries go through the
 * device listing service. The six counter columns (Print, Copy, FaxIn, FaxOut, Report, Scan) are
 * mapped to unit-specific counter properties, both for sorting and for reading cell values.
 */
package com.samsung.solution.app.devicemgt.central.business.report.history;

import static com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryUsageHistoryResource.Copy;
import static com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryUsageHistoryResource.FaxIn;
import static com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryUsageHistoryResource.FaxOut;
import static com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryUsageHistoryResource.Print;
import static com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryUsageHistoryResource.Report;
import static com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryUsageHistoryResource.Scan;
import static net.obsalio.devicemanagement.properties.IDeviceProperties.HostName;
import static net.obsalio.devicemanagement.properties.IDeviceProperties.Location;
import static net.obsalio.devicemanagement.properties.IDeviceProperties.ModelName;
import static net.obsalio.devicemanagement.properties.IDeviceProperties.SerialNumber;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.StringIds;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.UsageHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryUsageHistoryResource;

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

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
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

import org.apache.commons.lang.ObjectUtils;

@SuppressWarnings("restriction")
public class DetailedUsageSummaryDataProvider implements IReportDataProvider {

    /**
     * Resource key of the report title; it is localized when the title entry's data is requested.
     */
    private static final String TITLE = "devicemgt.central.business.usagemgt.report.history.summary";
    /**
     * Columns used when the parameters name none: the device identity properties first, then the
     * counter columns. It is static and shared by every call, so it is wrapped unmodifiable to
     * keep callers from altering it.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES;
    static {
        List<IProperty<?>> props = new ArrayList<>(Arrays.asList(
            ModelName, SerialNumber, HostName, Location
        ));
        props.addAll(SummaryUsageHistoryResource.extraProperties);
        DEFAULT_PROPERTIES = Collections.unmodifiableList(props);
    }
    /**
     * Returned unchanged by getReportType; the provider never inspects it.
     */
    private final ReportType reportType;
    /**
     * Source of the device listing services used for the grid total and rows, and passed to
     * ParamsUtils for the parameters block.
     */
    private final IListingManagerService manager;
    /**
     * Used for every user-visible string: the title, labels, date format patterns and cell values
     * of non-counter columns.
     */
    private final PropertyLocalizer propertyLocalizer;

    public DetailedUsageSummaryDataProvider(ReportType reportType, IListingManagerService manager, PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.manager = manager;
        this.propertyLocalizer = propertyLocalizer;
    }

    @Override
    public ReportType getReportType() {
        return this.reportType;
    }

    @Override
    public List<ReportContentEntry> getReportContentEntries(
            ReportParameterValues parameters) {
        // Entries are added as title, parameters, grid; the data methods recognise each entry by
        // its id, which is the EntryType name.
        List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
        elements.add(new ReportContentEntry(EntryType.Title.name()));
        elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));
        final UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        // Filling in the defaults here makes the grid header list the same columns that the paged
        // query later resolves through JoinUtils.getProperties with the same defaults.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        // Counter columns get their header labels from getExtraProperties, while the other columns
        // are labelled by the descriptor localizer.
        elements.add(new ReportContentEntry(EntryType.Grid.name(), 
                new DescriptorLocalizer(this.propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()), true, 10000));
        return elements;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(
            ReportContentEntry element, ReportParameterValues parameters) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        // The title entry yields one map keyed by the Title type name.
        if (element.isTitle()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
            result.add(map);
        } else if (element.isParameters()) {
            final UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
            // The five keys are passed to ParamsUtils to fill; two date formats are supplied, one
            // with hours and minutes and one date-only.
            Map<String, String> map = ParamsUtils.newParamsEntry(params, manager,
                    new String[]{
                        "devicemgt.central.business.report.columns.report.name",
                        "devicemgt.central.business.report.columns.creation.date",
                        "devicemgt.central.business.report.columns.group",
                        "devicemgt.central.business.report.columns.devices",
                        "devicemgt.central.business.report.columns.period"
                    },
                    new Format[] {
                        new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
                        new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy"))
                    });
            // The units row is not among the keys passed to ParamsUtils, so it is added here;
            // getParamsDescriptors declares it, and without this line that row would have no
            // value.
            map.put("devicemgt.central.business.report.columns.units" ,propertyLocalizer.getResourceString(StringIds.id(params.getUnitsType())));
            result.add(map);
        }
        return result;
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry element,
            ReportParameterValues parameters) {
        // Title and parameters entries each produce a single map, so their total is 1.
        if (!element.getId().equals(EntryType.Grid.name())) {
            return 1L;
        }
        final UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        // Without a device group no rows are listed, and the paged method also returns an empty
        // list in this case.
        if (params.getDeviceGroupId() == null) {
            return 0L;
        }
        // The sort must be rewritten before the orders are built: a counter column id is removed
        // from the listing properties by getListingProperties, so sorting on it directly would not
        // name a fetched property.
        replaceSortColumn(params);
        IListingService<IResource> service = manager.getService(IDevice.class.getName(), getListingProperties(params));
        if (service == null) {
            return 0L;
        }
        try {
            // The count uses the same orders and criteria as the paged query, so the total
            // reflects the rows the grid can page through.
            return service.getTotal(service.instanceQueryFilter(0, -1, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
        } catch (Exception e) {
            // Checked failures from the listing service are rethrown unchecked, because the
            // interface method declares no exceptions.
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public List<Map<String, String>> getReportContentEntryData(
            ReportContentEntry element, ReportParameterValues parameters,
            Integer start, Integer limit) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        // Only the grid entry has paged rows; every other entry gets an empty list.
        if (!element.getId().equals(EntryType.Grid.name())) {
            return result;
        }
        final UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

        if (params.getDeviceGroupId() == null) {
            return result;
        }
        // Done before paging so that sorting by a counter column orders by the counter in the
        // selected unit.
        replaceSortColumn(params);
        // Page within the range stored in the report parameters
        if (params.getStart() != null && params.getLimit() != null) {
            // A caller start at or past the stored limit lies outside the stored range. Example:
            // with a stored limit of 50, a caller start of 50 returns no rows.
            if (params.getLimit() <= start) {
                return result;
            }
            // Paging is relative to the stored range: the caller's start is an offset into it.
            // Example: a stored start of 100 and a caller start of 20 query from row 120. The
            // limit is capped by what remains of the range, so a late page stays inside it.
            limit = Math.min(params.getLimit() - start, limit);
            start = params.getStart() + start;
        }
        // The service is built with the non-counter columns plus every supported counter property,
        // so any unit's counter can be read from the rows.
        IListingService<IResource> service = manager.getService(IDevice.class.getName(), getListingProperties(params)); 
        if (service == null) {
            return result;
        }
        // Resolved exactly as in getListingProperties, so each displayed column is one that the
        // listing fetched or one that maps to a counter.
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        List<IResource> list = null;
        try {
            list = service.getListing(
                    service.instanceQueryFilter(start, limit, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        final Iterator<IResource> iter = list.iterator();
        while (iter.hasNext()) {
            IResource resource = iter.next();
            final Map<String, String> entry = new HashMap<String, String>();
            for (IProperty<?> property : props) {
                // Counter columns have no value of their own on the resource; the value is read
                // from the counter property for the column's job type and the selected unit.
                if (SummaryUsageHistoryResource.extraProperties.contains(property)) {
                    IProperty<?> dataProperty = null;
                    if (Print.getId().equals(property.getId())) {
                        dataProperty = getProperty(JobTypeEnum.Print, params.getUnitsType());
                    } else if (Copy.getId().equals(property.getId())) {
                        dataProperty = getProperty(JobTypeEnum.Copy, params.getUnitsType());
                    } else if (FaxIn.getId().equals(property.getId())) {
                        dataProperty = getProperty(JobTypeEnum.FaxIn, params.getUnitsType());
                    } else if (FaxOut.getId().equals(property.getId())) {
                        dataProperty = getProperty(JobTypeEnum.FaxOut, params.getUnitsType());
                    } else if (Report.getId().equals(property.getId())) {
                        dataProperty = getProperty(JobTypeEnum.Report, params.getUnitsType());
                    } else if (Scan.getId().equals(property.getId())) {
                        dataProperty = getProperty(JobTypeEnum.Scan, params.getUnitsType());
                    } else {
                        // A counter-type column that matches none of the six job types leaves no
                        // cell in the row.
                        continue;
                    }
                    // A missing counter value is shown as "0" rather than left blank.
                    entry.put(property.getId(), ObjectUtils.toString(resource.getPropertyValue(dataProperty), "0"));
                } else {
                    // Every other column is formatted by the localizer from the resource's
                    // property value.
                    entry.put(property.getId(), propertyLocalizer.getPropertyValue(resource, property.getId()));
                }
            }
            result.add(entry);
        }
        return result;
    }
    
    /**
     * Removes the counter column ids, which are only display columns, and appends all supported
     * counter properties, so the listing fetches every unit-specific counter whatever columns were
     * chosen.
     */
    private Collection<IProperty<?>> getListingProperties(UsageHistoryParameters params) {
        final Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        final Collection<IProperty<?>> res = new ArrayList<IProperty<?>>(props.size());
        final Iterator<IProperty<?>> iter = props.iterator();
        while (iter.hasNext()) {
            final IProperty<?> next = iter.next();
            if (SummaryUsageHistoryResource.extraProperties.contains(next)) {
                continue;
            }
            res.add(next);
        }
        res.addAll(SummaryUsageHistoryResource.supportedProperties);
        return res;
    }
    
    // Counter property for a job type and unit; impressions when no unit is given
    private IProperty<?> getProperty(JobTypeEnum jobType, UnitEnum unitType) {
        // The id is built by concatenation. For example, JobTypeEnum.Print with no unit yields
        // "summaryUsageHistory" followed by the string forms of Print and Impressions.
        // replaceSortColumn relies on this same id for sorting.
        return new PropertyImpl("summaryUsageHistory" + jobType + (unitType == null ? UnitEnum.Impressions : unitType));
    }
    
    /**
     * Maps each counter column id to its localized header label; the descriptor localizer uses it
     * for the six counter columns.
     */
    private Map<String, String> getExtraProperties() {
        Map<String, String> res = new HashMap<String, String>();
        res.put(Print.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print"));
        res.put(Copy.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy"));
        res.put(FaxIn.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.in"));
        res.put(FaxOut.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.out"));
        res.put(Report.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report"));
        res.put(Scan.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.scan"));
        return res;
    }

    /**
     * Builds the restriction list shared by the total and the paged query; each filter is added
     * only when its parameter is present.
     */
    private List<Object> createCriteries(IListingService<IResource> service, UsageHistoryParameters params) throws Exception {
        final IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        final List<Object> criteries = new ArrayList<Object>();
        if (params.getDeviceGroupId() != null) {
            criteries.add(restrictionFactory.eq(SummaryUsageHistoryResource.DeviceGroupId.getId(), params.getDeviceGroupId()));
        }
        // A null or empty device list adds no device restriction, so all resources of the group
        // remain.
        if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
            criteries.add(restrictionFactory.in(IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
        }
        // The lower bound is inclusive, expressed as greater-than or equal on the Time property.
        final Calendar from = params.getFrom();
        if (from != null) {
            criteries.add(restrictionFactory.or(
                restrictionFactory.gt(SummaryUsageHistoryResource.Time.getId(), from), 
                restrictionFactory.eq(SummaryUsageHistoryResource.Time.getId(), from)
            ));            
        }
        // The upper bound is likewise inclusive, expressed as less-than or equal, so a row stamped
        // exactly at the bound is kept.
        final Calendar to = params.getTo();
        if (to != null) {
            criteries.add(restrictionFactory.or(
                restrictionFactory.lt(SummaryUsageHistoryResource.Time.getId(), to), 
                restrictionFactory.eq(SummaryUsageHistoryResource.Time.getId(), to)
            ));            
        }
        return criteries;
    }
    
    private void replaceSortColumn(UsageHistoryParameters params) {
        // Without both a sort column and a direction, the parameters are left untouched.
        if (params.getSort() == null || params.isAsc() == null) {
            return;
        }
        JobTypeEnum jobType = null;
        if (Print.getId().equals(params.getSort())) {
            jobType = JobTypeEnum.Print;
        } else if (Copy.getId().equals(params.getSort())) {
            jobType = JobTypeEnum.Copy;
        } else if (FaxIn.getId().equals(params.getSort())) {
            jobType = JobTypeEnum.FaxIn;
        } else if (FaxOut.getId().equals(params.getSort())) {
            jobType = JobTypeEnum.FaxOut;
        } else if (Report.getId().equals(params.getSort())) {
            jobType = JobTypeEnum.Report;
        } else if (Scan.getId().equals(params.getSort())) {
            jobType = JobTypeEnum.Scan;
        }
        // Sort ids that are not counter columns are kept as given, since they name listing
        // properties directly.
        if (jobType != null) {
            // Example: a sort on the Copy column with no unit becomes the Copy counter property in
            // impressions.
            params.setSort(getProperty(jobType, params.getUnitsType()).getId());
        }
    }
    
    /**
     * Declares the rows of the parameters block in display order. The units row is declared here,
     * and its value is supplied separately in getReportContentEntryData.
     */
    private List<FieldDescriptor> getParamsDescriptors() {
        List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name",propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.creation.date",propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.group",propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices",propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.units",propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.units")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.period",propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));
        return descriptors;
    }
}
