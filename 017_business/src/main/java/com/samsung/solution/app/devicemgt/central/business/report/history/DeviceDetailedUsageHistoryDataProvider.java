/*
 * Builds the detailed paper-usage history report for devices: a grid whose columns fall under
 * device identity, print, copy, incoming fax, report, send and total sections, each split further
 * by mono or color, simplex or duplex, and small or large sheets. The base provider drives the
 * report and calls back into the overrides here. addGridContentEntry builds the column header tree
 * and prepareResultList builds the row values. Both read the custom report parameter the same way
 * and fall back to DEFAULT_PROPERTIES when no columns were chosen, so headers and rows come from
 * one column list. getParamsDescriptors adds a comment column to the parameters section, and
 * getReportContentEntryData hands that section to DetailedUsageUtils.setPaperRatioComment.
 */
package com.samsung.solution.app.devicemgt.central.business.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DetailedUsageUtils;
import com.samsung.solution.app.devicemgt.central.business.report.DeviceHistoryReportDataProvider;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.UsageHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryPaperUsageHistoryResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportimpl.utils.JoinUtils;
import net.obsalio.solutionplatform.reportimpl.utils.PropertyLocalizer;
import net.obsalio.solutionplatform.reportimpl.utils.ReportsUtils;

/**
 * Provider for the detailed usage-history report. It reuses the base history provider's flow for
 * querying and paging, and overrides the hooks that decide columns, row formatting, the group
 * filter, the time property and the label lookup for counter ids.
 */
public class DeviceDetailedUsageHistoryDataProvider extends DeviceHistoryReportDataProvider {

    /**
     * Resource key for the report title, passed up through the constructor; the base provider
     * receives the key, not a localized string.
     */
    private static final String TITLE = "devicemgt.central.business.usagemgt.report.history.detailed";

    /**
     * Column set used when the user picked no columns: the four device identity properties (model,
     * serial number, host name, location) followed by every counter property of
     * SummaryPaperUsageHistoryResource. It also marks the split between default and custom
     * columns, since ids outside this set are treated as custom in addGridContentEntry.
     */
    @SuppressWarnings("unchecked")
    private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = JoinUtils.addAll(Arrays
            .asList(IDeviceProperties.ModelName,
                    IDeviceProperties.SerialNumber,
                    IDeviceProperties.HostName,
                    IDeviceProperties.Location),
            SummaryPaperUsageHistoryResource.counterProps);

    /**
     * All three dependencies go straight to the base class together with TITLE; this class keeps
     * no state of its own beyond the static constants.
     */
    public DeviceDetailedUsageHistoryDataProvider(ReportType reportType,
            IListingManagerService listingManagerService, PropertyLocalizer propertyLocalizer) {
        super(reportType, listingManagerService, propertyLocalizer, TITLE);
    }

    /**
     * Extends the base parameter descriptors with one more field for the report comment, so the
     * parameters section of the output has a column for it.
     */
    @Override
    protected List<FieldDescriptor> getParamsDescriptors() {
        // The list from the base class is added to in place, so it must be a mutable list; an
        // immutable one would make the add below throw.
        List<FieldDescriptor> descriptors = super.getParamsDescriptors();
        // Both the field id and its header text come from the same resource key: the id is the raw
        // key and the header is its localized string.
        descriptors.add(new ReportContentEntry.FieldDescriptor(
                "devicemgt.central.business.report.comment.key", propertyLocalizer
                .getResourceString("devicemgt.central.business.report.comment.key")));
        // Returns the base descriptors with the comment descriptor last, so the comment column
        // always follows the inherited parameter columns.
        return descriptors;
    }

    /**
     * Produces the row data for one report section, adding the comment to the parameters section
     * after the base class has built its rows.
     */
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry reportContentEntry,
                                                               ReportParameterValues parameters) {
        // The base class builds the rows for every entry type; this override only adds to them and
        // never replaces the list.
        List<Map<String, String>> result = super.getReportContentEntryData(reportContentEntry, parameters);
        // Only the parameters entry gets the comment; grid and other entries are returned exactly
        // as the base class built them.
        if (reportContentEntry.isParameters()) {
            // The rows are handed over together with the parameters and services; the list
            // returned below is the same object passed here, so any change made in this call
            // reaches the caller.
            DetailedUsageUtils.setPaperRatioComment(result, parameters, listingManagerService, propertyLocalizer);
        }
        // The same list that super returned, possibly extended for the parameters entry.
        return result;
    }

    /**
     * Builds the single grid entry of the report. Its columns are the grouped default columns from
     * getFieldDescriptors plus any custom columns the user chose, ordered by the UI's column
     * order.
     */
    @Override
    protected void addGridContentEntry(List<ReportContentEntry> entries, ReportParameterValues parameters) {

        // The custom report parameter holds the user's column choice as a string, and
        // UsageHistoryParameters parses it. If the report parameters lack a CustomReportParameter
        // value, get(...) returns null and getStringValue() throws a NullPointerException, so that
        // parameter is required here.
        UsageHistoryParameters params = new UsageHistoryParameters((parameters
                .get(CustomReportParameter.getInstance()).getStringValue()));
        // When the user picked nothing, the column ids become the default property set. The same
        // call in prepareResultList has to stay identical, or the header columns and the row
        // values would be built from different column lists.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        // Custom columns are the selected ids that getCustomColumnsIdsOnly separates from
        // DEFAULT_PROPERTIES. They are localized with an empty map of overrides, so only
        // propertyLocalizer decides their headers.
        List<FieldDescriptor> customColumnsDescriptors = propertyLocalizer.getLocalizedDescriptors(
                ReportsUtils.getCustomColumnsIdsOnly(params.getColumnIds(), DEFAULT_PROPERTIES),
                new HashMap<String, String>(0));
        // The grouped default header tree, pruned to the selected ids by getFieldDescriptors; the
        // custom ids are also in this list, but the tree only defines default and group ids.
        List<FieldDescriptor> defaultReportsDescriptors = getFieldDescriptors(params.getColumnIds());
        // Copied into a new list so that appending the custom descriptors does not change the list
        // returned by getFieldDescriptors.
        List<FieldDescriptor> allDescriptors = new ArrayList<>(defaultReportsDescriptors);
        // Custom columns are appended after the grouped defaults. For example, with a selection of
        // ModelName and one custom id, the list holds the device group first and then the custom
        // descriptor before sorting.
        allDescriptors.addAll(customColumnsDescriptors);
        // The final order is chosen by sortDescriptorsByCustomSortFromUI from the selected column
        // ids, not by the order in which the two lists were joined above.
        List<FieldDescriptor> sortedDescriptors = ReportsUtils.sortDescriptorsByCustomSortFromUI(
                allDescriptors, params.getColumnIds());
        // One grid entry is added with the sorted descriptors; the boolean and the number are
        // passed unchanged to the ReportContentEntry constructor.
        entries.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), sortedDescriptors, true,
                Integer.valueOf(10000)));
    }

    /**
     * The base provider gets the same default column set that this class falls back to when no
     * columns were chosen.
     */
    @Override
    protected Collection<IProperty<?>> getDefaultProperties() {
        // Returns the shared static collection itself; callers that change it would change the
        // defaults for every report built by this class.
        return DEFAULT_PROPERTIES;
    }

    /**
     * Turns the fetched resources into row maps, one per resource, holding only the columns the
     * user selected, default or custom.
     */
    @Override
    protected List<Map<String, String>> prepareResultList(List<IResource> list, Collection<IProperty<?>> props,
                                                       ReportParameterValues parameters) {
        // Parsed again here rather than passed down from addGridContentEntry. The two methods are
        // separate callbacks from the base class and share no state, so each one rebuilds the
        // column list from the report parameters.
        UsageHistoryParameters params = new UsageHistoryParameters((parameters
                .get(CustomReportParameter.getInstance()).getStringValue()));
        // Same default as in addGridContentEntry; if the two fallbacks differ, rows carry values
        // for columns that have no header, or headers get no values.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);

        // Turns the selected column ids into property objects. getDefaultProperties() is passed as
        // the known set so that default ids resolve to the predefined properties.
        Collection<IProperty<?>> defaultAndCustomProperties =
                JoinUtils.getProperties(params.getColumnIds(), getDefaultProperties());
        // Row formatting, including localization of values, is left to DetailedUsageUtils so that
        // it stays consistent with the other detailed usage reports using the same helper.
        return DetailedUsageUtils.prepareResultList(list, defaultAndCustomProperties, propertyLocalizer);
    }

    /**
     * Builds the restriction that limits history rows to a device group, matched on the
     * DeviceGroupId column of the usage history resource.
     */
    @Override
    protected Object getGroupCriteria(IRestrictionFactory restrictionFactory, Long groupId, Collection<Long> mds)
            throws ListingException {
        // deviceGroupManager is an inherited field that may be null. When it is present, the group
        // filter also takes the managed domains in mds into account.
        if (deviceGroupManager != null) {
            // With a manager, the rows may match any of the group ids that
            // filterDeviceGroupIdsByManagedDomainIds returns for the given group and domains,
            // using an "in" restriction over that collection.
            return restrictionFactory
                    .in(SummaryPaperUsageHistoryResource.DeviceGroupId.getId(),
                            deviceGroupManager.filterDeviceGroupIdsByManagedDomainIds(mds, groupId));
        }
        // Without a manager, only rows whose DeviceGroupId equals groupId match; mds is ignored on
        // this path.
        return restrictionFactory.eq(SummaryPaperUsageHistoryResource.DeviceGroupId.getId(), groupId);
    }

    /**
     * Maps each counter column id to a localized label, one entry per leaf counter column of the
     * grid built in getFieldDescriptors. Unlike the grid headers, which show only "small" or
     * "large" under nested group headers, these labels carry the full path (function, color mode,
     * sides, size) because they stand alone.
     */
    @Override
    protected Map<String, String> getExtraProperties() {
        // A fresh map on every call, so labels follow the localizer's current state and callers
        // may change the result freely.
        Map<String, String> res = new HashMap<>();
        // Print counters: eight entries, one for each mix of mono/color, simplex/duplex and
        // small/large, each with its own full resource key.
        res.put(SummaryPaperUsageHistoryResource.PrintMonoSimplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.mono.simplex.small"));
        res.put(SummaryPaperUsageHistoryResource.PrintMonoSimplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.mono.simplex.large"));
        res.put(SummaryPaperUsageHistoryResource.PrintMonoDuplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.mono.duplex.small"));
        res.put(SummaryPaperUsageHistoryResource.PrintMonoDuplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.mono.duplex.large"));
        res.put(SummaryPaperUsageHistoryResource.PrintColorSimplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.color.simplex.small"));
        res.put(SummaryPaperUsageHistoryResource.PrintColorSimplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.color.simplex.large"));
        res.put(SummaryPaperUsageHistoryResource.PrintColorDuplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.color.duplex.small"));
        res.put(SummaryPaperUsageHistoryResource.PrintColorDuplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.color.duplex.large"));

        // Copy counters, laid out the same way as the print block: eight combinations, each with
        // its own resource key.
        res.put(SummaryPaperUsageHistoryResource.CopyMonoSimplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.mono.simplex.small"));
        res.put(SummaryPaperUsageHistoryResource.CopyMonoSimplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.mono.simplex.large"));
        res.put(SummaryPaperUsageHistoryResource.CopyMonoDuplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.mono.duplex.small"));
        res.put(SummaryPaperUsageHistoryResource.CopyMonoDuplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.mono.duplex.large"));
        res.put(SummaryPaperUsageHistoryResource.CopyColorSimplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.color.simplex.small"));
        res.put(SummaryPaperUsageHistoryResource.CopyColorSimplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.color.simplex.large"));
        res.put(SummaryPaperUsageHistoryResource.CopyColorDuplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.color.duplex.small"));
        res.put(SummaryPaperUsageHistoryResource.CopyColorDuplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.color.duplex.large"));

        // Incoming fax counters, again the eight mono/color, simplex/duplex, small/large
        // combinations.
        res.put(SummaryPaperUsageHistoryResource.FaxinMonoSimplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.mono.simplex.small"));
        res.put(SummaryPaperUsageHistoryResource.FaxinMonoSimplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.mono.simplex.large"));
        res.put(SummaryPaperUsageHistoryResource.FaxinMonoDuplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.mono.duplex.small"));
        res.put(SummaryPaperUsageHistoryResource.FaxinMonoDuplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.mono.duplex.large"));
        res.put(SummaryPaperUsageHistoryResource.FaxinColorSimplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.color.simplex.small"));
        res.put(SummaryPaperUsageHistoryResource.FaxinColorSimplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.color.simplex.large"));
        res.put(SummaryPaperUsageHistoryResource.FaxinColorDuplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.color.duplex.small"));
        res.put(SummaryPaperUsageHistoryResource.FaxinColorDuplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.color.duplex.large"));

        // Report counters, in the same eight-way layout as the blocks above.
        res.put(SummaryPaperUsageHistoryResource.ReportMonoSimplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.mono.simplex.small"));
        res.put(SummaryPaperUsageHistoryResource.ReportMonoSimplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.mono.simplex.large"));
        res.put(SummaryPaperUsageHistoryResource.ReportMonoDuplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.mono.duplex.small"));
        res.put(SummaryPaperUsageHistoryResource.ReportMonoDuplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.mono.duplex.large"));
        res.put(SummaryPaperUsageHistoryResource.ReportColorSimplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.color.simplex.small"));
        res.put(SummaryPaperUsageHistoryResource.ReportColorSimplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.color.simplex.large"));
        res.put(SummaryPaperUsageHistoryResource.ReportColorDuplexSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.color.duplex.small"));
        res.put(SummaryPaperUsageHistoryResource.ReportColorDuplexLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.color.duplex.large"));

        // The mono and color fax-out counters share one label, so in this map the two ids cannot
        // be told apart by their text alone; the grid tells them apart through its mono and color
        // sub-headers.
        res.put(SummaryPaperUsageHistoryResource.SEND_FAXOUT_MONO.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.out"));
        res.put(SummaryPaperUsageHistoryResource.SEND_FAXOUT_COLOR.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.out"));
        // Scan counters share one label for mono and color, just like fax-out above.
        res.put(SummaryPaperUsageHistoryResource.SEND_SCAN_MONO.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.scan"));
        res.put(SummaryPaperUsageHistoryResource.SEND_SCAN_COLOR.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.scan"));

        // Totals: small, large, color, mono and the overall total, five entries, matching the five
        // leaves of the "total" group in the grid.
        res.put(SummaryPaperUsageHistoryResource.TotalSmall.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.small"));
        res.put(SummaryPaperUsageHistoryResource.TotalLarge.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.large"));
        res.put(SummaryPaperUsageHistoryResource.TotalColor.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.color"));
        res.put(SummaryPaperUsageHistoryResource.TotalMono.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.mono"));
        res.put(SummaryPaperUsageHistoryResource.Total.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total"));
        // Holds 41 entries, one for each counter id listed above, since every key is a different
        // resource id.
        return res;
    }

    /**
     * Builds the grouped header tree for the default columns, keeping only the parts whose ids
     * appear in the selection. Leaves sit at most three levels deep: function group, then mode
     * group, then size columns. The device and total groups hold their leaves directly.
     */
    protected List<FieldDescriptor> getFieldDescriptors(Collection<String> ids) {
        // A new list is used so that adding the group ids below does not change the caller's
        // collection, which is params.getColumnIds() in addGridContentEntry.
        Collection<String> columnIds = new ArrayList<>();
        // The user's selected ids come first; leaf columns are kept or dropped by their presence
        // here, while group ids are added unconditionally below.
        columnIds.addAll(ids);
        // header group ids are always selected so the grouped headers get built
        columnIds.add("device");
        // Top-level function groups and their mode sub-groups are listed the same way for print,
        // copy, incoming fax and report, so all four have the same four mode groups under them.
        columnIds.add("print");
        columnIds.add("print.mono.simplex");
        columnIds.add("print.mono.duplex");
        columnIds.add("print.color.simplex");
        columnIds.add("print.color.duplex");
        // Copy groups; the ids must match the ids passed to createFieldDescriptor further down, or
        // that group and everything under it is left out.
        columnIds.add("copy");
        columnIds.add("copy.mono.simplex");
        columnIds.add("copy.mono.duplex");
        columnIds.add("copy.color.simplex");
        columnIds.add("copy.color.duplex");
        // Incoming fax groups; "faxin" here has to equal the id given to the fax-in group
        // descriptor, whose header comes from the separate "fax.in" resource key.
        columnIds.add("faxin");
        columnIds.add("faxin.mono.simplex");
        columnIds.add("faxin.mono.duplex");
        columnIds.add("faxin.color.simplex");
        columnIds.add("faxin.color.duplex");
        // Report groups, mirroring the print and copy layout.
        columnIds.add("report");
        columnIds.add("report.mono.simplex");
        columnIds.add("report.mono.duplex");
        columnIds.add("report.color.simplex");
        columnIds.add("report.color.duplex");
        // The send group has only two sub-groups, fax-out and scan, each split just by mono and
        // color with no simplex/duplex or size level.
        columnIds.add("send");
        columnIds.add("send.faxout");
        columnIds.add("send.scan");
        // "total" holds its five leaves directly, so it needs no sub-group ids.
        columnIds.add("total");

        // Every asFieldDescriptorList call receives the same columnIds, so selection is checked at
        // each level of the tree. A leaf such as PrintMonoSimplexSmall appears only if the user
        // selected it, under group headers that are always kept. Device-column headers go through
        // getCustomisedOrLocalizedColumnName, while counter headers use fixed resource strings.
        // Counter leaves reuse short labels such as "small", "large", "mono" and "color", which
        // only make sense under their parent headers.
        return ReportsUtils.asFieldDescriptorList(columnIds,
                ReportsUtils.createFieldDescriptor("device",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.device"),
                        ReportsUtils.asFieldDescriptorList(
                                columnIds,
                                new FieldDescriptor(IDeviceProperties.ModelName.getId(), getCustomisedOrLocalizedColumnName(IDeviceProperties.ModelName.getId())),
                                new FieldDescriptor(IDeviceProperties.SerialNumber.getId(), getCustomisedOrLocalizedColumnName(IDeviceProperties.SerialNumber.getId())),
                                new FieldDescriptor(IDeviceProperties.HostName.getId(), getCustomisedOrLocalizedColumnName(IDeviceProperties.HostName.getId())),
                                new FieldDescriptor(IDeviceProperties.Location.getId(), getCustomisedOrLocalizedColumnName(IDeviceProperties.Location.getId())))),
                ReportsUtils.createFieldDescriptor("print",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print"),
                        ReportsUtils.asFieldDescriptorList(
                                columnIds,
                                ReportsUtils.createFieldDescriptor("print.mono.simplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.PrintMonoSimplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.PrintMonoSimplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                                ReportsUtils.createFieldDescriptor("print.mono.duplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.PrintMonoDuplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.PrintMonoDuplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                                ReportsUtils.createFieldDescriptor("print.color.simplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.PrintColorSimplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.PrintColorSimplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                                ReportsUtils.createFieldDescriptor("print.color.duplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.PrintColorDuplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.PrintColorDuplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))))),
                ReportsUtils.createFieldDescriptor("copy",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy"),
                        ReportsUtils.asFieldDescriptorList(
                                columnIds,
                                ReportsUtils.createFieldDescriptor("copy.mono.simplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.CopyMonoSimplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.CopyMonoSimplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                                ReportsUtils.createFieldDescriptor("copy.mono.duplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.CopyMonoDuplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.CopyMonoDuplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                                ReportsUtils.createFieldDescriptor("copy.color.simplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.CopyColorSimplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.CopyColorSimplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                                ReportsUtils.createFieldDescriptor("copy.color.duplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.CopyColorDuplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.CopyColorDuplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))))),
                ReportsUtils.createFieldDescriptor("faxin",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.in"),
                        ReportsUtils.asFieldDescriptorList(
                                columnIds,
                                ReportsUtils.createFieldDescriptor("faxin.mono.simplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.FaxinMonoSimplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.FaxinMonoSimplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                                ReportsUtils.createFieldDescriptor("faxin.mono.duplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.FaxinMonoDuplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.FaxinMonoDuplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                                ReportsUtils.createFieldDescriptor("faxin.color.simplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.FaxinColorSimplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.FaxinColorSimplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                                ReportsUtils.createFieldDescriptor("faxin.color.duplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.FaxinColorDuplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.FaxinColorDuplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))))),

                ReportsUtils.createFieldDescriptor("report",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report"),
                        ReportsUtils.asFieldDescriptorList(
                                columnIds,
                                ReportsUtils.createFieldDescriptor("report.mono.simplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.ReportMonoSimplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.ReportMonoSimplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                                ReportsUtils.createFieldDescriptor("report.mono.duplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.ReportMonoDuplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.ReportMonoDuplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                                ReportsUtils.createFieldDescriptor("report.color.simplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.ReportColorSimplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.ReportColorSimplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                                ReportsUtils.createFieldDescriptor("report.color.duplex",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.ReportColorDuplexSmall.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.ReportColorDuplexLarge.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))))),

                ReportsUtils.createFieldDescriptor("send",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.send"),
                        ReportsUtils.asFieldDescriptorList(
                                columnIds,
                                ReportsUtils.createFieldDescriptor("send.faxout",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.out"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.SEND_FAXOUT_MONO.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.SEND_FAXOUT_COLOR.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color")))),
                                ReportsUtils.createFieldDescriptor("send.scan",
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.scan"),
                                        ReportsUtils.asFieldDescriptorList(
                                                columnIds,
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.SEND_SCAN_MONO.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono")),
                                                new FieldDescriptor(SummaryPaperUsageHistoryResource.SEND_SCAN_COLOR.getId(),
                                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color")))))),

                ReportsUtils.createFieldDescriptor("total",
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total"),
                        ReportsUtils.asFieldDescriptorList(
                                columnIds,
                                new FieldDescriptor(SummaryPaperUsageHistoryResource.TotalSmall.getId(),
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                new FieldDescriptor(SummaryPaperUsageHistoryResource.TotalLarge.getId(),
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")),
                                new FieldDescriptor(SummaryPaperUsageHistoryResource.TotalColor.getId(),
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.color")),
                                new FieldDescriptor(SummaryPaperUsageHistoryResource.TotalMono.getId(),
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.mono")),
                                new FieldDescriptor(SummaryPaperUsageHistoryResource.Total.getId(),
                                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total")))));
    }

    /**
     * Names the time property of the usage history resource for the base provider, which works
     * with time through this hook instead of naming a column itself.
     */
    @Override
    protected IProperty<?> getTimeProperty() {
        // Returns the resource's Time property, the same resource whose DeviceGroupId and counter
        // properties the other methods use, so the time column, group filter and counters all
        // refer to one resource type.
        return SummaryPaperUsageHistoryResource.Time;
    }
}
