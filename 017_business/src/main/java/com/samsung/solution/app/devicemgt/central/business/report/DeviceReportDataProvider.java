/*
 * Abstract base for device reports that lays out a report as a title, a parameter summary, an
 * optional chart and a device grid, then fills each part on request. Each method parses the
 * report's custom parameter string into a fresh DeviceParameters, so columns, sort, paging and the
 * group, device and managed-domain filters all come from that one string. Grid rows and the grid
 * total are read from an IDevice listing service, using the same order and criteria from
 * createCriteries. Subclasses supply the default columns and may add extra column names or replace
 * the group restriction.
 */
package com.samsung.solution.app.devicemgt.central.business.report;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDevice.IDeviceHostManagedPropertyIds;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportimpl.DeviceParameters;
import net.obsalio.solutionplatform.reportimpl.utils.JoinUtils;
import net.obsalio.solutionplatform.reportimpl.utils.ParamsUtils;
import net.obsalio.solutionplatform.reportimpl.utils.PropertyLocalizer;

/**
 * Subclasses must implement getDefaultProperties. Those columns are used whenever the parameters
 * name none.
 */
public abstract class DeviceReportDataProvider  implements IReportDataProvider {

    /**
     * Resolves resource strings, per-resource property values and column names, and is used by
     * every rendering path below.
     */
    protected final PropertyLocalizer propertyLocalizer;

    private final ReportType  reportType;

    /**
     * Provides the IDevice listing services for the grid, and is handed to ParamsUtils when the
     * parameter summary row is built.
     */
    protected final IListingManagerService listingManagerService;

    /**
     * When true, getReportContentEntries inserts a Chart entry between the parameters and the
     * grid; the data methods in this class return an empty list for it and give it a total of 1.
     */
    protected final boolean hasChart;

    /**
     * Resource key that is resolved into the single Title row.
     */
    protected final String titleL10nKey;

    /**
     * Not final, and left null by the first two constructors. While it is null, getGroupCriteria
     * falls back to a plain equality on the group id.
     */
    protected IDeviceGroupManager deviceGroupManager;

    protected DeviceReportDataProvider(final ReportType reportType,
            final IListingManagerService listingManagerService, final PropertyLocalizer propertyLocalizer,
            final String titleL10nKey) {
        // Delegates with hasChart false, which leaves deviceGroupManager null.
        this(reportType, listingManagerService, propertyLocalizer, titleL10nKey, false);
    }

    protected DeviceReportDataProvider(final ReportType reportType,
            final IListingManagerService listingManagerService, final PropertyLocalizer propertyLocalizer,
            final String titleL10nKey, boolean hasChart) {
        // Leaves deviceGroupManager null, so group filtering uses equality only.
        this.reportType = reportType;
        this.listingManagerService = listingManagerService;
        this.propertyLocalizer = propertyLocalizer;
        this.titleL10nKey = titleL10nKey;
        this.hasChart = hasChart;
    }

    protected DeviceReportDataProvider(final ReportType reportType,
            final IListingManagerService listingManagerService, final PropertyLocalizer propertyLocalizer,
            final String titleL10nKey, boolean hasChart, final IDeviceGroupManager deviceGroupManager) {
        // This is the only constructor that sets deviceGroupManager, which turns on managed-domain
        // filtering of group ids.
        this.reportType = reportType;
        this.listingManagerService = listingManagerService;
        this.propertyLocalizer = propertyLocalizer;
        this.titleL10nKey = titleL10nKey;
        this.hasChart = hasChart;
        this.deviceGroupManager = deviceGroupManager;
    }

    @Override
    public ReportType getReportType() {
        return this.reportType;
    }

    /**
     * Each descriptor key is also the resource key of its localized label. The keys must match the
     * map keys filled in the Parameters branch of getReportContentEntryData: the five passed to
     * ParamsUtils plus sort order and sort by.
     */
    protected List<FieldDescriptor> getParamsDescriptors() {
        List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();

        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name", this.propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.report.name")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.creation.date", this.propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.creation.date")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.group", this.propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.group")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices", this.propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.devices")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.managed.domains", this.propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.managed.domains")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.sort.order", this.propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.sort.order")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.sort.by", this.propertyLocalizer
                .getResourceString("devicemgt.central.business.report.columns.sort.by")));

        return descriptors;
    }

    /**
     * Supplies the columns used when the parameters carry none. JoinUtils also merges this set
     * into the properties that are actually queried.
     */
    protected abstract Collection<IProperty<?>> getDefaultProperties();

    // Builds one localized row per resource, keyed by property id
    protected List<Map<String, String>> prepareResultList(final List<IResource> list, final Collection<IProperty<?>> props,
            final ReportParameterValues parameters) {
        final List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        for (IResource row : list) {
            // A LinkedHashMap keeps the cells in the iteration order of props, so every row lists
            // its columns in the same order.
            final Map<String, String> entry = new LinkedHashMap<>();
            for (IProperty<?> property : props) {
                entry.put(property.getId(), this.propertyLocalizer.getPropertyValue(row, property.getId()));
            }

            result.add(entry);
        }
        return result;

    }

    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
        final List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
        // The entry order is fixed: title, parameters, optional chart, then grid. The data methods
        // tell the entries apart by their type alone.
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));

        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));

        if (this.hasChart) {
            elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()));
        }
        addGridContentEntry(elements, parameters);

        return elements;
    }

    /**
     * Hook that returns an empty map by default. It is passed to the localizer both for the grid
     * column descriptors and for naming the sort column.
     */
    protected Map<String, String> getExtraProperties() {
        return new HashMap<>();
    }

    protected void addGridContentEntry(final List<ReportContentEntry> entries, final ReportParameterValues parameters) {
        // The parsed parameters are local here, so the default columns set by setColumnIdsIfNull
        // only shape this grid descriptor.
        final DeviceParameters params = new DeviceParameters(getCustomParametersStringValue(parameters));

        params.setColumnIdsIfNull(getDefaultProperties());

        entries.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), this.propertyLocalizer
                .getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()), true, 10000));
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(final ReportContentEntry reportContentEntry,
            final ReportParameterValues parameters) {
        final List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        // Title and Parameters each yield exactly one row. Any other entry type gets an empty list
        // here, because grid rows come from the paged overload.
        if (reportContentEntry.isTitle()) {
            final Map<String, String> map = new HashMap<>();
            map.put(ReportContentEntry.EntryType.Title.name(), this.propertyLocalizer.getResourceString(this.titleL10nKey));
            result.add(map);

        } else if (reportContentEntry.isParameters()) {
            final DeviceParameters params = new DeviceParameters(getCustomParametersStringValue(parameters));
            // ParamsUtils fills the first five parameter keys. The single date format uses a
            // localized pattern, so the creation date follows the resource bundle.
            final Map<String, String> map = ParamsUtils.newParamsEntry(params, this.listingManagerService,
                    new String[] { "devicemgt.central.business.report.columns.report.name",
                            "devicemgt.central.business.report.columns.creation.date",
                            "devicemgt.central.business.report.columns.group",
                            "devicemgt.central.business.report.columns.devices",
                            "devicemgt.central.business.report.columns.managed.domains" }, new Format[] { new SimpleDateFormat(
                            this.propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")) });

            String sort = params.getSort();
            // With a sort column, both sort order and sort by are filled. Without one, only sort
            // by is set, to the no-sort text, and the sort order key stays absent from the map.
            if (sort != null) {
                map.put("devicemgt.central.business.report.columns.sort.order",
                        this.propertyLocalizer.getResourceString(StringIds.getSortOrder(params.isAsc())));
                map.put("devicemgt.central.business.report.columns.sort.by", getCustomisedOrLocalizedColumnName(sort));
            } else {
                map.put("devicemgt.central.business.report.columns.sort.by",
                        this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.no.sort"));
            }
            result.add(map);

        }

        return result;
    }

    protected String getCustomisedOrLocalizedColumnName(final String columnId) {
        // A customized column name wins. Only when there is none is the column localized together
        // with the extra properties.
        String value = this.propertyLocalizer.getCustomizedValue(columnId);
        if (value == null) {
            value = this.propertyLocalizer.getLocalizedColumns(Arrays.asList(columnId), getExtraProperties()).get(columnId);
        }

        return value;
    }

    @Override
    public Long getReportContentEntryDataTotal(final ReportContentEntry reportContentEntry,
            final ReportParameterValues parameters) {
        // Non-grid entries count as one row, which matches the single row that Title and
        // Parameters produce.
        if (!reportContentEntry.isGrid()) {
            return 1L;
        }

        final DeviceParameters params = new DeviceParameters(getCustomParametersStringValue(parameters));
        // A device group is required for any grid data. Without one the total is 0, and the paged
        // overload likewise returns an empty list.
        if (params.getDeviceGroupId() == null) {
            return 0L;
        }

        final IListingService<IResource> service = this.listingManagerService.getService(IDevice.class.getName(),
                getActualProperties(params));
        if (service == null) {
            return 0L;
        }

        try {
            // Uses the same order and criteria as the paged listing, with start 0 and limit -1, so
            // that the total matches the rows the pages can reach.
            return service.getTotal(service.instanceQueryFilter(
                    0,
                    -1,
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
                    createCriteries(service, getCustomParametersStringValue(parameters))));
        } catch (final Exception e) {
            // Checked failures from the listing service are rethrown unchecked, so callers see a
            // RuntimeException instead of a partial count.
            throw new RuntimeException(e);
        }
    }

    protected Collection<IProperty<?>> getActualProperties(final DeviceParameters params) {
        // The result both selects the listing service and sets the row keys in prepareResultList,
        // so the two always agree on the columns.
        return JoinUtils.getProperties(params.getColumnIds(), getDefaultProperties());
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(final ReportContentEntry reportContentEntry,
            final ReportParameterValues parameters, final Integer inStart, final Integer inLimit) {
        final List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        // Only Grid entries have paged data; title, parameters and chart return an empty list
        // here.
        if (!reportContentEntry.isGrid()) {
            return result;
        }

        final DeviceParameters params = new DeviceParameters(getCustomParametersStringValue(parameters));

        if (params.getDeviceGroupId() == null) {
            return result;
        }

        final Collection<IProperty<?>> props = getActualProperties(params);

        final IListingService<IResource> service = this.listingManagerService.getService(IDevice.class.getName(), props);

        if (service == null) {
            return result;
        }

        // Paging given in the report parameters shifts and caps the requested page
        Integer start;
        Integer limit;
        // If the report lacks either its own start or its own limit, the caller's window is used
        // unchanged, even when only one of the two is set.
        if ((params.getStart() == null) || (params.getLimit() == null)) {
            start = inStart;
            limit = inLimit;
        } else {

            // When the report parameters carry their own start and limit, the caller's window is
            // read relative to that one. If the report's window ends before the requested start,
            // there is nothing to return. For example, limit 10 with inStart 10 or more gives an
            // empty result.
            if (params.getLimit().intValue() <= inStart.intValue()) {
                return result;
            } else {
                // Otherwise the caller's offset is added to the report's start, and the page is
                // capped at the smaller limit. For example, start 20 and inStart 5 query from 25
                // with limit min(10 - 5, inLimit).
                start = params.getStart() + inStart;
                limit = Math.min(params.getLimit().intValue() - inStart.intValue(), inLimit.intValue());
            }
        }

        List<IResource> list;
        try {
            // The criteria are rebuilt from the raw parameter string and not from params, but both
            // come from the same input.
            list = service.getListing(service.instanceQueryFilter(start, limit,
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
                    createCriteries(service, getCustomParametersStringValue(parameters))));
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }

        // The returned rows use the same property collection that selected the service.
        return prepareResultList(list, props, parameters);

    }

    private String getCustomParametersStringValue(final ReportParameterValues parameters) {
        // Precondition: the custom parameter value must be a StringWithId; any other type fails
        // the cast with a ClassCastException.
        return ((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue();
    }

    /**
     * Protected so that subclasses can replace the group restriction. With a group manager, the
     * restriction accepts any id returned by filterDeviceGroupIdsByManagedDomainIds(mds, groupId);
     * without one, it matches the group id exactly.
     */
    protected Object getGroupCriteria(final IRestrictionFactory restrictionFactory, final Long groupId,
            final Collection<Long> mds) throws ListingException {
        if (this.deviceGroupManager != null) {
            return restrictionFactory.in(
                    IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
                    this.deviceGroupManager.filterDeviceGroupIdsByManagedDomainIds(mds, groupId));
        } else {
            return restrictionFactory.eq(IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), groupId);
        }
    }

    /**
     * Builds up to three restrictions in a fixed order: group, device ids, managed domains. Null
     * or empty id lists add nothing, so with only a group id the list holds a single restriction.
     */
    protected List<Object> createCriteries(final IListingService<IResource> service, final String customParametersString) throws Exception {
        final DeviceParameters params = new DeviceParameters(customParametersString);
        final IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        final List<Object> criteries = new ArrayList<>();

        final Long deviceGroupId = params.getDeviceGroupId();
        if (deviceGroupId != null) {
            // The managed-domain ids reach the group restriction here and may also be added below
            // as a restriction of their own.
            criteries.add(getGroupCriteria(restrictionFactory, deviceGroupId, params.getManagedDomainIds()));
        }

        if ((params.getDeviceIds() != null) && (!params.getDeviceIds().isEmpty())) {
            // Limits the rows to the listed device resource ids.
            criteries.add(restrictionFactory.in(IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
        }

        if ((params.getManagedDomainIds() != null) && (!params.getManagedDomainIds().isEmpty())) {
            // Limits the rows to resources whose managed domain is in the list.
            criteries.add(restrictionFactory.in(IResourcePropertyIds.ManagedDomainResourceId.getId(),
                    params.getManagedDomainIds()));
        }

        return criteries;
    }

}
