/*
 * Builds a marker-supplies lifecycle report made of a title, a parameter summary, a bar chart of
 * event counts and a paged grid of per-supply rows. Each public method parses a fresh
 * SupplyHistoryParameters from the string value of the custom report parameter, so calls share no
 * state except the four collaborators given to the constructor. Grid rows, grid totals and chart
 * counts all come from the device listing service that the manager returns for the joined
 * properties, filtered by restriction lists that createCriteries builds from the parsed
 * parameters. The chart runs one count query for each of the four event types. Grid cells render
 * lifecycle times with a localized date pattern, render missing page counts as a question mark and
 * pass every other value through the property localizer.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.StringIds;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.EventType;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyLifecycleDetailsResource;

import java.awt.Color;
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
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;

/**
 * MarkerSupplies lifecycle details report data provider.
 */
public class MarkerSuppliesLifecycleDetailsDataProvider implements IReportDataProvider {

    /**
     * This key and the six below it are resource keys that getExtraProperties resolves into
     * localized headers for the three page-count columns and the four lifecycle date columns.
     */
    private static final String EMPTY_REPLACE = "devicemgt.central.business.report.columns.page.count.empty.replace";

    private static final String LOW_EMPTY = "devicemgt.central.business.report.columns.page.count.low.empty";

    private static final String INSTALL_LOW = "devicemgt.central.business.report.columns.page.count.install.low";

    private static final String REPLACE_DATE = "devicemgt.central.business.report.columns.replace.date";

    private static final String EMPTY_DATE = "devicemgt.central.business.report.columns.empty.date";

    private static final String LOW_DATE = "devicemgt.central.business.report.columns.low.date";

    private static final String INSTALL_DATE = "devicemgt.central.business.report.columns.install.date";

    /**
     * Resource key resolved into the text of the Title entry's data.
     */
    private static final String TITLE = "devicemgt.central.business.supplymgt.history.lifecycle.details";

    /**
     * Colour the chart model assigns to its "value" key, used for the bars of event totals.
     */
    private static final Color COLOR = new Color(217, 241, 169);

    /**
     * Text a page-count cell shows when the resource holds no value for that count, through
     * ObjectUtils.toString with this default.
     */
    private static final String UNKNOWN_PAGE_COUNT = "?";

    /**
     * Passed with the chosen columns and the defaults whenever the listing service is requested,
     * so model name and supplies type are always part of the properties given to the join.
     */
    private final static Collection<IProperty<?>> MANDATORY_PROPERTIES = Arrays.asList(new IProperty<?>[] {
            IDeviceProperties.ModelName, SupplyLifecycleDetailsResource.SuppliesType });

    /**
     * Grid columns, in this order, used when the stored parameters name none; also the reference
     * list JoinUtils uses to turn column ids into properties.
     */
    private final static List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(new IProperty<?>[] {
            IDeviceProperties.ModelName, IDeviceProperties.SerialNumber, IDeviceProperties.HostName,
            IDeviceProperties.Location, SupplyLifecycleDetailsResource.SuppliesType,
            SupplyLifecycleDetailsResource.ColorantValue, SupplyLifecycleDetailsResource.InstallTime,
            SupplyLifecycleDetailsResource.LowTime, SupplyLifecycleDetailsResource.EmptyTime,
            SupplyLifecycleDetailsResource.ReplaceTime,
            SupplyLifecycleDetailsResource.PageCountFromInstallToLow,
            SupplyLifecycleDetailsResource.PageCountFromLowToEmpty,
            SupplyLifecycleDetailsResource.PageCountFromEmptyToReplace });

    /**
     * Returned as is by getReportType.
     */
    private final ReportType reportType;

    /**
     * Source of the device listing service used for totals, rows and chart counts; also handed to
     * ParamsUtils for the parameter summary.
     */
    private final IListingManagerService manager;

    /**
     * Creates the chart model that the Chart entry serializes into its content string.
     */
    private final IChartModelFactoryService chartModelFactory;

    /**
     * Resolves every resource key into localized text and formats grid values that have no special
     * rendering.
     */
    private final PropertyLocalizer propertyLocalizer;

    /**
     * Keeps the given collaborators for the life of the provider; every report call uses these
     * same instances.
     */
    public MarkerSuppliesLifecycleDetailsDataProvider(ReportType reportType, IListingManagerService manager,
            IChartModelFactoryService chartModelFactory, PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.manager = manager;
        this.chartModelFactory = chartModelFactory;
        this.propertyLocalizer = propertyLocalizer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReportType getReportType() {
        return reportType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
        // The entries are added in the fixed order Title, Parameters, Chart, Grid, and
        // getReportContentEntryData dispatches on each entry's type to fill it.
        List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
        // Title
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
        // Parameters
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
        // Chart
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()));
        // Grid
        SupplyHistoryParameters params = new SupplyHistoryParameters(((StringWithId) parameters
                .get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        // Only this local parse gets the default columns; the data and total methods parse the
        // parameters again and pass the defaults to JoinUtils themselves.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        // The grid descriptors come from the chosen column ids, and the lifecycle columns get
        // their header text from getExtraProperties.
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), new DescriptorLocalizer(
                propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()), true, 10000));

        return elements;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element,
            ReportParameterValues parameters) {
        // Handles the Title, Parameters and Chart entries, each as a single-row result; a Grid
        // entry or any other type yields an empty list here, since grid rows come from the paged
        // overload.
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        if (element.isTitle()) {
            Map<String, String> map = new HashMap<String, String>();
            // The row is keyed by the Title entry type name and holds the localized report title.
            map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
            result.add(map);
        } else if (element.isParameters()) {
            // Every call rebuilds the parameters from the custom report parameter's string; a
            // missing parameter or a value that is not a StringWithId fails at this cast or call.
            SupplyHistoryParameters params = new SupplyHistoryParameters(((StringWithId) parameters
                    .get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
            // ParamsUtils fills the five summary keys listed here; the two formats are built from
            // localized date-time and date patterns, in that order.
            Map<String, String> map = ParamsUtils.newParamsEntry(
                    params,
                    manager,
                    new String[] { "devicemgt.central.business.report.columns.report.name",
                            "devicemgt.central.business.report.columns.creation.date",
                            "devicemgt.central.business.report.columns.group",
                            "devicemgt.central.business.report.columns.devices",
                            "devicemgt.central.business.report.columns.period" },
                    new Format[] {
                            new SimpleDateFormat(propertyLocalizer
                                    .getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
                            new SimpleDateFormat(propertyLocalizer
                                    .getResourceString("devicemgt.central.business.report.format.mmddyyyy")) });
            // These three keys complete the summary so that it holds every key
            // getParamsDescriptors declares; each value is the localized label for the selected
            // supply type, colorant and event type.
            map.put("devicemgt.central.business.report.label.supply.type",
                    propertyLocalizer.getResourceString(StringIds.id(params.getSuppliesType())));
            map.put("devicemgt.central.business.report.label.toner.type",
                    propertyLocalizer.getResourceString(StringIds.colorId(params.getColorantValue())));
            map.put("devicemgt.central.business.report.label.event.type",
                    propertyLocalizer.getResourceString(StringIds.id(params.getEventType())));
            result.add(map);
        } else if (element.isChart()) {
            Map<String, String> map = new HashMap<String, String>();
            // The chart model is a bar chart with localized "type" and "total" axis names and four
            // entries built by getChartData, serialized to a string under the ChartModel key.
            map.put(ReportContentEntry.EntryType.ChartModel.name(), chartModelFactory.newChartModel()
                    .addType(ChartType.Bar)
                    .addAxisNames(
                            new AxisNames(propertyLocalizer
                                    .getResourceString("devicemgt.central.business.report.columns.type"),
                                    propertyLocalizer
                                            .getResourceString("devicemgt.central.business.report.columns.total")))
                    .addColor("value", COLOR)
                    .addChartEntries(getChartData(parameters)).toContentString());
            result.add(map);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
        // Non-grid entries always have exactly one row of data, matching the single map the
        // unpaged data method returns for them.
        if (!element.isGrid()) {
            return 1L;
        }
        SupplyHistoryParameters params = new SupplyHistoryParameters(((StringWithId) parameters
                .get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        // Without a device group no query is run and the grid is reported as empty, matching the
        // paged data method, which then returns no rows.
        if (params.getDeviceGroupId() == null) {
            return 0L;
        }
        // The service is requested for the device class with the join of chosen columns, defaults
        // and mandatory properties; a missing service counts as zero rows.
        IListingService<IResource> service = manager.getService(IDevice.class.getName(), JoinUtils.getJoinProperties(
                params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
        if (service == null) {
            return 0L;
        }
        try {
            // Start 0 with limit -1 and the same orders and criteria as the paged query produce
            // the count of all matching rows; the stored start and limit window is not part of
            // this count.
            return service.getTotal(service.instanceQueryFilter(0, -1,
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
        } catch (Exception e) {
            // Any listing failure is rethrown unchecked, so the report caller sees the cause
            // instead of a zero total.
            throw new RuntimeException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element,
            ReportParameterValues parameters, Integer inStart, Integer inLimit) {
        // Only Grid entries produce rows here; every early exit below returns this empty list
        // instead of null.
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        if (!element.isGrid()) {
            return result;
        }
        SupplyHistoryParameters params = new SupplyHistoryParameters(((StringWithId) parameters
                .get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        // A missing device group gives no rows, consistent with the zero total.
        if (params.getDeviceGroupId() == null) {
            return result;
        }

        Integer start, limit;
        if (params.getStart() != null && params.getLimit() != null) {
            // The caller's window is applied inside the window stored in the parameters: rows are
            // offset by the stored start and capped by the smaller limit. Example: stored start
            // 20, limit 50, caller start 10, limit 100 gives start 30, limit 40. If the stored
            // window ends before the caller's start, nothing is returned.
            if (params.getLimit() <= inStart) {
                return result;
            }
            start = params.getStart() + inStart;
            // The limit is clamped to what is left of the stored window, so a caller page ends by
            // stored start plus stored limit.
            limit = Math.min(params.getLimit() - inStart, inLimit);
        } else {
            start = inStart;
            limit = inLimit;
        }

        // Same join of columns, defaults and mandatory properties as the total query, so that the
        // rows and the count come from the same listing.
        IListingService<IResource> service = manager.getService(IDevice.class.getName(), JoinUtils.getJoinProperties(
                params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
        if (service == null) {
            return result;
        }

        List<IResource> list = null;
        try {
            // Rows come back sorted by the stored sort property and direction, and filtered by the
            // criteria of the stored event type and date range.
            list = service.getListing(service.instanceQueryFilter(start, limit,
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
        } catch (Exception e) {
            // Listing failures are rethrown unchecked, so a failed query never reads as an empty
            // page.
            throw new RuntimeException(e);
        }

        // One localized date-only pattern is used for all four lifecycle time columns of the page.
        Format format = new SimpleDateFormat(
                propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy"));

        // These are the properties of the chosen column ids, or of the default list when none were
        // stored, and they decide both which cells each row holds and their order of evaluation.
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);

        // Each resource becomes one row map keyed by property id, so the grid descriptors built
        // from the same column ids find their values.
        for (Iterator<IResource> iter = list.iterator(); iter.hasNext();) {
            IResource resource = iter.next();
            Map<String, String> entry = new HashMap<String, String>();
            for (IProperty<?> property : props) {
                String output;
                // The value is read raw first, so dates and page counts are rendered here and only
                // other columns are sent to the localizer.
                Object value = resource.getPropertyValue(property);
                // A non-null install, low, empty or replace time is expected to be a Calendar; a
                // null time skips this branch, misses the page-count check and is rendered by the
                // localizer.
                if (value != null
                        && (SupplyLifecycleDetailsResource.InstallTime.getId().equals(property.getId())
                                || SupplyLifecycleDetailsResource.LowTime.getId().equals(property.getId())
                                || SupplyLifecycleDetailsResource.EmptyTime.getId().equals(property.getId()) || SupplyLifecycleDetailsResource.ReplaceTime
                                    .getId().equals(property.getId()))) {
                    // Example: a Calendar at some instant is shown only as its date in the
                    // localized pattern, and the time of day is dropped.
                    output = format.format(((Calendar) value).getTime());
                } else if (SupplyLifecycleDetailsResource.PageCountFromInstallToLow.getId().equals(property.getId())
                        || SupplyLifecycleDetailsResource.PageCountFromLowToEmpty.getId().equals(property.getId())
                        || SupplyLifecycleDetailsResource.PageCountFromEmptyToReplace.getId().equals(property.getId())) {
                    // A null page count becomes "?", any other value its toString; for example a
                    // count of 1500 is shown as "1500".
                    output = ObjectUtils.toString(value, UNKNOWN_PAGE_COUNT);

                } else {
                    // Model name, serial number, host name, location, supplies type, colorant and
                    // any other chosen column get the localizer's text for that property on the
                    // resource.
                    output = propertyLocalizer.getPropertyValue(resource, property.getId());
                }

                // A duplicate property id in the column list would overwrite the earlier cell of
                // the same row.
                entry.put(property.getId(), output);
            }
            result.add(entry);
        }

        return result;
    }

    /**
     * Parses the parameters again and returns four counts in the fixed order install, low, empty,
     * replace; with no group or no service all four are zero.
     */
    private List<ChartEntry> getChartData(ReportParameterValues parameters) {
        SupplyHistoryParameters params = new SupplyHistoryParameters(((StringWithId) parameters
                .get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        if (params.getDeviceGroupId() == null) {
            return getChartData(0L, 0L, 0L, 0L);
        }
        IListingService<IResource> service = manager.getService(IDevice.class.getName(), JoinUtils.getJoinProperties(
                params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
        if (service == null) {
            return getChartData(0L, 0L, 0L, 0L);
        }
        // Counts start at zero so that any query not reached because an earlier one threw stays
        // zero in the chart.
        Long installs = 0L;
        Long lows = 0L;
        Long empties = 0L;
        Long replaces = 0L;
        try {
            // Each count uses the three-argument createCriteries with its own event type, so the
            // event type stored in the parameters does not restrict the chart; no ordering is
            // needed for a count.
            installs = service.getTotal(service.instanceQueryFilter(0, -1, null, createCriteries(service, params,
                    EventType.Install)));
            lows = service.getTotal(service.instanceQueryFilter(0, -1, null, createCriteries(service, params,
                    EventType.Low)));
            empties = service.getTotal(service.instanceQueryFilter(0, -1, null, createCriteries(service, params,
                    EventType.Empty)));
            replaces = service.getTotal(service.instanceQueryFilter(0, -1, null, createCriteries(service, params,
                    EventType.Replace)));
        } catch (ListingException e) {
            // Failures are printed and swallowed, so the chart is still drawn, with the counts
            // obtained before the failure and zero for the rest.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getChartData(installs, lows, empties, replaces);
    }

    /**
     * Labels come from localized resource keys, and the entries keep this order on the chart axis.
     */
    private List<ChartEntry> getChartData(Long installs, Long lows, Long empties, Long replaces) {
        List<ChartEntry> data = new ArrayList<ChartEntry>();
        data.add(new ChartEntry(
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.install"), installs));
        data.add(new ChartEntry(
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.low"), lows));
        data.add(new ChartEntry(
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.empty"), empties));
        data.add(new ChartEntry(
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.replace"), replaces));
        return data;
    }

    /**
     * Maps each lifecycle property id to its localized header; the supplies type column is
     * labelled with the toner type key, the colorant with the color key.
     */
    private Map<String, String> getExtraProperties() {
        Map<String, String> res = new HashMap<String, String>();
        res.put(SupplyLifecycleDetailsResource.SuppliesType.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.label.toner.type"));
        res.put(SupplyLifecycleDetailsResource.ColorantValue.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color"));
        res.put(SupplyLifecycleDetailsResource.InstallTime.getId(), propertyLocalizer.getResourceString(INSTALL_DATE));
        res.put(SupplyLifecycleDetailsResource.LowTime.getId(), propertyLocalizer.getResourceString(LOW_DATE));
        res.put(SupplyLifecycleDetailsResource.EmptyTime.getId(), propertyLocalizer.getResourceString(EMPTY_DATE));
        res.put(SupplyLifecycleDetailsResource.ReplaceTime.getId(), propertyLocalizer.getResourceString(REPLACE_DATE));
        res.put(SupplyLifecycleDetailsResource.PageCountFromInstallToLow.getId(),
                propertyLocalizer.getResourceString(INSTALL_LOW));
        res.put(SupplyLifecycleDetailsResource.PageCountFromLowToEmpty.getId(),
                propertyLocalizer.getResourceString(LOW_EMPTY));
        res.put(SupplyLifecycleDetailsResource.PageCountFromEmptyToReplace.getId(),
                propertyLocalizer.getResourceString(EMPTY_REPLACE));
        return res;
    }

    /**
     * Builds the restriction list for the grid and its total; each active filter in the parameters
     * contributes one restriction, and the shape of the date restrictions depends on the stored
     * event type.
     */
    private List<Object> createCriteries(IListingService<IResource> service, SupplyHistoryParameters params)
            throws Exception {
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();

        List<Object> criteries = new ArrayList<Object>();
        // Matches devices whose group memberships include the chosen group; callers have already
        // returned early when the group is null.
        if (params.getDeviceGroupId() != null) {
            criteries.add(restrictionFactory.eq(
                    IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), params.getDeviceGroupId()));
        }
        // An explicit device selection narrows the group further; a null or empty collection adds
        // nothing.
        if (CollectionUtils.isNotEmpty(params.getDeviceIds())) {
            criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(),
                    params.getDeviceIds()));
        }

        // A set and supported supplies type selects a family of two enum values: toner and toner
        // cartridge for toner, otherwise OPC and developer.
        IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType = params.getSuppliesType();
        if (suppliesType != null && MarkerSuppliesUtils.isSupported(suppliesType)) {
            if (MarkerSuppliesUtils.isToner(suppliesType)) {
                criteries.add(restrictionFactory
                        .or(restrictionFactory.eq(SupplyLifecycleDetailsResource.SuppliesType.getId(),
                                IMarkerSupplies.MarkerSuppliesTypeEnum.Toner),
                                restrictionFactory.eq(SupplyLifecycleDetailsResource.SuppliesType.getId(),
                                        IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge)));
            } else {
                criteries.add(restrictionFactory
                        .or(restrictionFactory.eq(SupplyLifecycleDetailsResource.SuppliesType.getId(),
                                IMarkerSupplies.MarkerSuppliesTypeEnum.Opc),
                                restrictionFactory.eq(SupplyLifecycleDetailsResource.SuppliesType.getId(),
                                        IMarkerSupplies.MarkerSuppliesTypeEnum.Developer)));
            }
        } else {
            // With no supplies type, or one MarkerSuppliesUtils does not support, the grid is
            // still limited to the four supply types the two families cover.
            criteries.add(restrictionFactory.or(
                    restrictionFactory.or(
                            restrictionFactory.eq(SupplyLifecycleDetailsResource.SuppliesType.getId(),
                                    IMarkerSupplies.MarkerSuppliesTypeEnum.Toner),
                            restrictionFactory.eq(SupplyLifecycleDetailsResource.SuppliesType.getId(),
                                    IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge)),
                    restrictionFactory
                            .or(restrictionFactory.eq(SupplyLifecycleDetailsResource.SuppliesType.getId(),
                                    IMarkerSupplies.MarkerSuppliesTypeEnum.Opc),
                                    restrictionFactory.eq(SupplyLifecycleDetailsResource.SuppliesType.getId(),
                                            IMarkerSupplies.MarkerSuppliesTypeEnum.Developer))));
        }

        // A colorant restriction is added only when one is chosen; otherwise supplies of every
        // colour match.
        if (params.getColorantValue() != null) {
            criteries.add(restrictionFactory.eq(SupplyLifecycleDetailsResource.ColorantValue.getId(),
                    params.getColorantValue()));
        }

        // Both bounds are inclusive: each is built as greater-than or equal for from, and
        // less-than or equal for to, because the factory is asked for strict and equal tests
        // separately.
        Calendar from = params.getFrom();
        Calendar to = params.getTo();
        // With no event type, each bound becomes its own restriction that any of the four
        // lifecycle times can satisfy.
        if (params.getEventType() == null) {
            if (from != null) {
                // For example, with from set to the first of a month, a supply whose replace time
                // falls on that day passes this bound even if its install, low and empty times are
                // earlier.
                criteries.add(restrictionFactory.or(
                        restrictionFactory.or(
                                restrictionFactory.or(
                                        restrictionFactory.gt(SupplyLifecycleDetailsResource.InstallTime.getId(), from),
                                        restrictionFactory.eq(SupplyLifecycleDetailsResource.InstallTime.getId(), from)),
                                restrictionFactory.or(
                                        restrictionFactory.gt(SupplyLifecycleDetailsResource.LowTime.getId(), from),
                                        restrictionFactory.eq(SupplyLifecycleDetailsResource.LowTime.getId(), from))),
                        restrictionFactory
                                .or(restrictionFactory
                                        .or(restrictionFactory.gt(SupplyLifecycleDetailsResource.EmptyTime.getId(), from),
                                                restrictionFactory.eq(
                                                        SupplyLifecycleDetailsResource.EmptyTime.getId(), from)),
                                        restrictionFactory.or(
                                                restrictionFactory.gt(SupplyLifecycleDetailsResource.ReplaceTime.getId(),
                                                        from),
                                                restrictionFactory.eq(
                                                        SupplyLifecycleDetailsResource.ReplaceTime.getId(), from)))));
            }
            // The upper bound mirrors the lower one: the row passes if at least one of the four
            // times is on or before to.
            if (to != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.or(
                                restrictionFactory.or(
                                        restrictionFactory.lt(SupplyLifecycleDetailsResource.InstallTime.getId(), to),
                                        restrictionFactory.eq(SupplyLifecycleDetailsResource.InstallTime.getId(), to)),
                                restrictionFactory.or(
                                        restrictionFactory.lt(SupplyLifecycleDetailsResource.LowTime.getId(), to),
                                        restrictionFactory.eq(SupplyLifecycleDetailsResource.LowTime.getId(), to))),
                        restrictionFactory
                                .or(restrictionFactory
                                        .or(restrictionFactory.lt(SupplyLifecycleDetailsResource.EmptyTime.getId(), to),
                                                restrictionFactory.eq(SupplyLifecycleDetailsResource.EmptyTime.getId(),
                                                        to)),
                                        restrictionFactory.or(
                                                restrictionFactory.lt(SupplyLifecycleDetailsResource.ReplaceTime.getId(),
                                                        to),
                                                restrictionFactory.eq(
                                                        SupplyLifecycleDetailsResource.ReplaceTime.getId(), to)))));
            }
        } else if (params.getEventType().equals(EventType.Install)) {
            // With a specific event type only that event's time is bounded, inclusively at both
            // ends; the Low, Empty and Replace branches below follow the same shape with their own
            // time property.
            if (from != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.gt(SupplyLifecycleDetailsResource.InstallTime.getId(), from),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.InstallTime.getId(), from)));
            }
            if (to != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.lt(SupplyLifecycleDetailsResource.InstallTime.getId(), to),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.InstallTime.getId(), to)));
            }
        } else if (params.getEventType().equals(EventType.Low)) {
            if (from != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.gt(SupplyLifecycleDetailsResource.LowTime.getId(), from),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.LowTime.getId(), from)));
            }
            if (to != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.lt(SupplyLifecycleDetailsResource.LowTime.getId(), to),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.LowTime.getId(), to)));
            }
        } else if (params.getEventType().equals(EventType.Empty)) {
            if (from != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.gt(SupplyLifecycleDetailsResource.EmptyTime.getId(), from),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.EmptyTime.getId(), from)));
            }
            if (to != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.lt(SupplyLifecycleDetailsResource.EmptyTime.getId(), to),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.EmptyTime.getId(), to)));
            }
        } else if (params.getEventType().equals(EventType.Replace)) {
            if (from != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.gt(SupplyLifecycleDetailsResource.ReplaceTime.getId(), from),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.ReplaceTime.getId(), from)));
            }
            if (to != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.lt(SupplyLifecycleDetailsResource.ReplaceTime.getId(), to),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.ReplaceTime.getId(), to)));
            }
        }
        // An event type matching none of the four branches adds no date restriction, leaving only
        // the group, device, supply and colorant filters.
        return criteries;
    }

    /**
     * Declares the eight summary fields in display order, keyed by the same resource keys that the
     * Parameters data row is filled with, and labelled by their localized text.
     */
    private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors() {
        List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<ReportContentEntry.FieldDescriptor>();
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.report.name",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
        descriptors.add(new ReportContentEntry.FieldDescriptor(
                "devicemgt.central.business.report.columns.creation.date",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.group",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.devices",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.label.supply.type",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.label.supply.type")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.label.toner.type",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.label.toner.type")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.label.event.type",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.label.event.type")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.period",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));
        return descriptors;
    }

    /**
     * Builds the restrictions for one chart bar; it differs from the grid version in that the
     * event type comes from the argument instead of the parameters, so the argument must be
     * non-null.
     */
    private List<Object> createCriteries(IListingService<IResource> service, SupplyHistoryParameters params,
            EventType eventType) throws Exception {
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();

        List<Object> criteries = new ArrayList<Object>();
        if (params.getDeviceGroupId() != null) {
            criteries.add(restrictionFactory.eq(
                    IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), params.getDeviceGroupId()));
        }
        if (CollectionUtils.isNotEmpty(params.getDeviceIds())) {
            criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(),
                    params.getDeviceIds()));
        }

        IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType = params.getSuppliesType();
        // Here the supply-type restriction comes from MarkerSuppliesUtils, and when the type is
        // null or unsupported no supply-type restriction is added at all, unlike the grid
        // criteria, which then fall back to the four known types.
        if (suppliesType != null && MarkerSuppliesUtils.isSupported(suppliesType)) {
            criteries.add(MarkerSuppliesUtils.makeSupplyTypeRestriciton(restrictionFactory, suppliesType,
                    SupplyLifecycleDetailsResource.SuppliesType.getId()));
        }

        if (params.getColorantValue() != null) {
            criteries.add(restrictionFactory.eq(SupplyLifecycleDetailsResource.ColorantValue.getId(),
                    params.getColorantValue()));
        }

        // Only the time of the requested event is compared with the stored range, inclusively at
        // both ends, so each bar counts the supplies whose event of that type lies in the period.
        Calendar from = params.getFrom();
        Calendar to = params.getTo();
        // equals on the argument throws a NullPointerException for a null event type; the chart
        // passes one of the four constants each time.
        if (eventType.equals(EventType.Install)) {
            if (from != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.gt(SupplyLifecycleDetailsResource.InstallTime.getId(), from),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.InstallTime.getId(), from)));
            }
            if (to != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.lt(SupplyLifecycleDetailsResource.InstallTime.getId(), to),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.InstallTime.getId(), to)));
            }
        } else if (eventType.equals(EventType.Low)) {
            if (from != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.gt(SupplyLifecycleDetailsResource.LowTime.getId(), from),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.LowTime.getId(), from)));
            }
            if (to != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.lt(SupplyLifecycleDetailsResource.LowTime.getId(), to),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.LowTime.getId(), to)));
            }
        } else if (eventType.equals(EventType.Empty)) {
            if (from != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.gt(SupplyLifecycleDetailsResource.EmptyTime.getId(), from),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.EmptyTime.getId(), from)));
            }
            if (to != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.lt(SupplyLifecycleDetailsResource.EmptyTime.getId(), to),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.EmptyTime.getId(), to)));
            }
        } else if (eventType.equals(EventType.Replace)) {
            if (from != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.gt(SupplyLifecycleDetailsResource.ReplaceTime.getId(), from),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.ReplaceTime.getId(), from)));
            }
            if (to != null) {
                criteries.add(restrictionFactory.or(
                        restrictionFactory.lt(SupplyLifecycleDetailsResource.ReplaceTime.getId(), to),
                        restrictionFactory.eq(SupplyLifecycleDetailsResource.ReplaceTime.getId(), to)));
            }
        }
        // For an event type outside the four branches the list holds only the group, device,
        // supply and colorant restrictions.
        return criteries;
    }
}
