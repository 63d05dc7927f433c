/*
 * Builds a detailed paper-usage report for devices: one grid whose header groups device columns
 * and print, copy, fax-in, report, send and total counters, plus a comment in the parameters
 * section. The report framework calls the overridden hooks of DeviceReportDataProvider.
 * addGridContentEntry builds the grid header and prepareResultList builds the rows. Both read the
 * column selection from the custom report parameter and give it the same DEFAULT_PROPERTIES
 * defaulting, so header and rows are derived from identical column ids. The class holds no state
 * of its own beyond what the base class keeps and the static DEFAULT_PROPERTIES collection.
 */
package com.samsung.solution.app.devicemgt.central.business.report.current;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgt.central.business.report.DetailedUsageUtils;
import com.samsung.solution.app.devicemgt.central.business.report.DeviceReportDataProvider;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.UsageParameters;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryPaperUsageResource;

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
import net.obsalio.reportgenerator.ReportParameter;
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
 * Report data provider that adds the usage counter columns and their grouped headers to the device
 * report base class. It also adds a paper-ratio comment to the parameters section.
 */
public class DeviceDetailedUsageDataProvider extends DeviceReportDataProvider {

    /**
     * Resource key passed to the base class as the report title; it is a key, not display text.
     */
    private static final String TITLE = "devicemgt.central.business.usagemgt.report.current.detailed";

    /**
     * Default column set: model name, serial number, host name and location, followed by every
     * property in SummaryPaperUsageResource.SUPPORTED_PROPS. It is static, so one collection is
     * shared by all instances. It is used to default the column ids, to separate custom ids from
     * default ones, and as the return value of getDefaultProperties.
     */
    private static final Collection<IProperty<?>> DEFAULT_PROPERTIES =
        JoinUtils.addAll(Arrays.<IProperty<?>>asList(IDeviceProperties.ModelName, IDeviceProperties.SerialNumber, IDeviceProperties.HostName, IDeviceProperties.Location), SummaryPaperUsageResource.SUPPORTED_PROPS);

    /**
     * Takes the collaborators the base class needs; listingManagerService and propertyLocalizer
     * are then reached through base-class fields, as the other methods here do.
     */
    public DeviceDetailedUsageDataProvider(ReportType reportType, IListingManagerService listingManagerService, PropertyLocalizer propertyLocalizer) {
        super(reportType, listingManagerService, propertyLocalizer, TITLE);
    }

    /**
     * Appends one descriptor to the parameter descriptors from the base class. The same resource
     * key serves as the descriptor id and, through propertyLocalizer, as the source of its label.
     * The list returned by super must accept add, because it is extended in place and then
     * returned.
     */
    @Override
    protected List<FieldDescriptor> getParamsDescriptors() {
        List<FieldDescriptor> descriptors = super.getParamsDescriptors();
        // The comment descriptor goes last, after whatever parameter descriptors the base class
        // listed.
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.comment.key", propertyLocalizer.getResourceString("devicemgt.central.business.report.comment.key")));
        return descriptors;
    }

    /**
     * Takes the rows the base class produces for an entry and, only for the parameters entry,
     * passes them through DetailedUsageUtils.setPaperRatioComment. Grid and other entries come
     * back exactly as super returned them.
     */
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry reportContentEntry, ReportParameterValues parameters) {
        List<Map<String, String>> result = super.getReportContentEntryData(reportContentEntry, parameters);
        // Only the parameters section has the comment column declared in getParamsDescriptors, so
        // the paper-ratio comment is not applied to the grid.
        if (reportContentEntry.isParameters()) {
            // Any return value of this call is discarded and result is returned afterwards, so any
            // change it makes must be applied to the result list in place.
            DetailedUsageUtils.setPaperRatioComment(result, parameters, listingManagerService, propertyLocalizer);
        }
        return result;
    }

    /**
     * Builds the single grid entry. The column ids come from the custom parameter, defaulted as in
     * prepareResultList. They are split into default-column descriptors with grouped headers,
     * built by getFieldDescriptors, and custom-column descriptors, labelled by propertyLocalizer.
     * Both sets are joined and reordered to follow the order of the chosen column ids.
     */
    @Override
    protected void addGridContentEntry(List<ReportContentEntry> entries, ReportParameterValues parameters) {
        // Get custom columns ids selected
        UsageParameters params = new UsageParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        // Same defaulting call as in prepareResultList; if the two ever differ, the header and the
        // row maps would be built from different column ids.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);

        // Get custom columns title
        List<FieldDescriptor> customColumnsDescriptors = propertyLocalizer.getLocalizedDescriptors(
            ReportsUtils.getCustomColumnsIdsOnly(params.getColumnIds(), DEFAULT_PROPERTIES),
            new HashMap<String, String>(0));

        // Get default columns title
        List<FieldDescriptor> defaultReportColumnsDescriptors = getFieldDescriptors(params.getColumnIds());

        // Default-group descriptors are placed before custom ones in this working list. The order
        // only matters as input, because the following sort rearranges it by the chosen column
        // ids.
        List<FieldDescriptor> allDescriptors = new ArrayList<>(defaultReportColumnsDescriptors);
        // Custom descriptors come from getLocalizedDescriptors with an empty override map (initial
        // capacity 0), so their labels rely on propertyLocalizer alone.
        allDescriptors.addAll(customColumnsDescriptors);

        // Sort depending columns selected by user
        List<FieldDescriptor> sortedDescriptors = ReportsUtils.sortDescriptorsByCustomSortFromUI(allDescriptors, params.getColumnIds());
        // The sorted descriptors become the columns of one Grid entry appended to the caller's
        // entries list; the EntryType enum name is passed as the entry's type string.
        entries.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), sortedDescriptors, true, Integer.valueOf(10000)));
    }

    /**
     * Builds the row maps for the listed resources. It parses the custom parameter and defaults it
     * exactly as addGridContentEntry does, so the rows carry values for the same column ids the
     * header declares.
     */
    @Override
    protected List<Map<String, String>> prepareResultList(List<IResource> list, Collection<IProperty<?>> props,
                                                          ReportParameterValues parameters) {
        // Get custom columns ids selected
        UsageParameters params = new UsageParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        // Must stay identical to the defaulting step in addGridContentEntry so that header and
        // rows agree on the column set.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);

        // Rebuild columns ids combining default and custom if needed
        Collection<IProperty<?>> defaultAndCustomProperties = JoinUtils.getProperties(params.getColumnIds(), getDefaultProperties());
        // JoinUtils.getProperties merges the chosen ids with getDefaultProperties(), which returns
        // DEFAULT_PROPERTIES here. DetailedUsageUtils then turns each resource into a map using
        // that combined property collection and propertyLocalizer.
        return DetailedUsageUtils.prepareResultList(list, defaultAndCustomProperties, propertyLocalizer);
    }

    /**
     * Returns a new map from property id to a full localized column label on every call, so
     * callers can change it without affecting later calls. The labels here are complete names such
     * as total.small, unlike the short small and large labels that getFieldDescriptors puts under
     * a parent group header.
     */
    @Override
    protected Map<String, String> getExtraProperties() {
        // A plain HashMap, so entries have no defined iteration order; a repeated id would keep
        // only the last label put for it.
        Map<String, String> res = new HashMap<>();
        // The five total columns map to their own total.* labels; Total itself uses the same key
        // that getFieldDescriptors uses for the total group header.
        res.put(SummaryPaperUsageResource.TotalSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.small"));
        res.put(SummaryPaperUsageResource.TotalLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.large"));
        res.put(SummaryPaperUsageResource.TotalColor.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.color"));
        res.put(SummaryPaperUsageResource.TotalMono.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.mono"));
        res.put(SummaryPaperUsageResource.Total.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total"));
        // The counters' last-update date is labelled with the last.collected.time key, the same
        // key used for its leaf under the device group in getFieldDescriptors.
        res.put(IDevicePropertiesExtended.CountersLastUpdateDate.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.last.collected.time"));
        // Print counters, one label per colour, side and size combination. The copy, fax-in and
        // report blocks that follow repeat the same pattern of sixteen ids.
        res.put(SummaryPaperUsageResource.PrintMonoSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.mono.simplex.small"));
        res.put(SummaryPaperUsageResource.PrintMonoSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.mono.simplex.large"));
        res.put(SummaryPaperUsageResource.PrintMonoDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.mono.duplex.small"));
        res.put(SummaryPaperUsageResource.PrintMonoDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.mono.duplex.large"));

        res.put(SummaryPaperUsageResource.PrintColorSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.color.simplex.small"));
        res.put(SummaryPaperUsageResource.PrintColorSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.color.simplex.large"));
        res.put(SummaryPaperUsageResource.PrintColorDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.color.duplex.small"));
        res.put(SummaryPaperUsageResource.PrintColorDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print.color.duplex.large"));

        res.put(SummaryPaperUsageResource.CopyMonoSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.mono.simplex.small"));
        res.put(SummaryPaperUsageResource.CopyMonoSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.mono.simplex.large"));
        res.put(SummaryPaperUsageResource.CopyMonoDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.mono.duplex.small"));
        res.put(SummaryPaperUsageResource.CopyMonoDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.mono.duplex.large"));

        res.put(SummaryPaperUsageResource.CopyColorSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.color.simplex.small"));
        res.put(SummaryPaperUsageResource.CopyColorSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.color.simplex.large"));
        res.put(SummaryPaperUsageResource.CopyColorDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.color.duplex.small"));
        res.put(SummaryPaperUsageResource.CopyColorDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy.color.duplex.large"));

        res.put(SummaryPaperUsageResource.FaxinMonoSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.mono.simplex.small"));
        res.put(SummaryPaperUsageResource.FaxinMonoSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.mono.simplex.large"));
        res.put(SummaryPaperUsageResource.FaxinMonoDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.mono.duplex.small"));
        res.put(SummaryPaperUsageResource.FaxinMonoDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.mono.duplex.large"));

        res.put(SummaryPaperUsageResource.FaxinColorSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.color.simplex.small"));
        res.put(SummaryPaperUsageResource.FaxinColorSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.color.simplex.large"));
        res.put(SummaryPaperUsageResource.FaxinColorDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.color.duplex.small"));
        res.put(SummaryPaperUsageResource.FaxinColorDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.faxin.color.duplex.large"));

        res.put(SummaryPaperUsageResource.ReportMonoSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.mono.simplex.small"));
        res.put(SummaryPaperUsageResource.ReportMonoSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.mono.simplex.large"));
        res.put(SummaryPaperUsageResource.ReportMonoDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.mono.duplex.small"));
        res.put(SummaryPaperUsageResource.ReportMonoDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.mono.duplex.large"));

        res.put(SummaryPaperUsageResource.ReportColorSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.color.simplex.small"));
        res.put(SummaryPaperUsageResource.ReportColorSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.color.simplex.large"));
        res.put(SummaryPaperUsageResource.ReportColorDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.color.duplex.small"));
        res.put(SummaryPaperUsageResource.ReportColorDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.color.duplex.large"));

        // Fax-out mono and fax-out colour share the single fax.out label in this map, so only the
        // property id tells the two apart.
        res.put(SummaryPaperUsageResource.SEND_FAXOUT_MONO.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.out"));
        res.put(SummaryPaperUsageResource.SEND_FAXOUT_COLOR.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.out"));
        // Scan mono and scan colour likewise share the single scan label.
        res.put(SummaryPaperUsageResource.SEND_SCAN_MONO.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.scan"));
        res.put(SummaryPaperUsageResource.SEND_SCAN_COLOR.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.scan"));
        return res;
    }

    /**
     * Builds the grouped header tree for the default columns. Device has five leaves. Print, copy,
     * faxin and report each have four subgroups (mono or colour, simplex or duplex) with a small
     * and a large leaf. Send has faxout and scan, each with a mono and a colour leaf. Total has
     * five leaves. Every level goes through asFieldDescriptorList with the same columnIds
     * collection.
     */
    private List<FieldDescriptor> getFieldDescriptors(Collection<String> ids) {
        // A new ArrayList keeps the caller's ids unchanged. Because it is a list, an id already
        // present in ids, such as "device", is kept twice rather than merged.
        Collection<String> columnIds = new ArrayList<>();
        columnIds.addAll(ids);
        // Group and subgroup ids are appended after the caller's ids: 7 top-level groups plus 18
        // subgroups, 25 ids in all. Leaf ids such as the per-size counters are not added here, so
        // whether they are present depends only on the ids passed in.
        columnIds.add("device");
        columnIds.add("print");
        columnIds.add("print.mono.simplex");
        columnIds.add("print.mono.duplex");
        columnIds.add("print.color.simplex");
        columnIds.add("print.color.duplex");
        columnIds.add("copy");
        columnIds.add("copy.mono.simplex");
        columnIds.add("copy.mono.duplex");
        columnIds.add("copy.color.simplex");
        columnIds.add("copy.color.duplex");
        columnIds.add("faxin");
        columnIds.add("faxin.mono.simplex");
        columnIds.add("faxin.mono.duplex");
        columnIds.add("faxin.color.simplex");
        columnIds.add("faxin.color.duplex");
        columnIds.add("report");
        columnIds.add("report.mono.simplex");
        columnIds.add("report.mono.duplex");
        columnIds.add("report.color.simplex");
        columnIds.add("report.color.duplex");
        columnIds.add("send");
        columnIds.add("send.faxout");
        columnIds.add("send.scan");
        // Each literal added here has to match, character for character, an id given to
        // createFieldDescriptor below. For example, the fax-in group is added as "faxin" even
        // though its label key uses "fax.in".
        columnIds.add("total");

        // Subgroup labels such as mono.simplex, small and large are reused in the print, copy,
        // faxin and report groups, so a leaf header only reads correctly under its parent. Device
        // leaves other than the last-update date take their label from
        // getCustomisedOrLocalizedColumnName; every other label is a plain resource lookup.
        return ReportsUtils.asFieldDescriptorList(columnIds,
            new FieldDescriptor[] {
                ReportsUtils.createFieldDescriptor("device", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.device"),
                    ReportsUtils.asFieldDescriptorList(columnIds,
                        new FieldDescriptor[] {
                            new FieldDescriptor(IDeviceProperties.ModelName.getId(), getCustomisedOrLocalizedColumnName(IDeviceProperties.ModelName.getId())),
                            new FieldDescriptor(IDeviceProperties.SerialNumber.getId(), getCustomisedOrLocalizedColumnName(IDeviceProperties.SerialNumber.getId())),
                            new FieldDescriptor(IDeviceProperties.HostName.getId(), getCustomisedOrLocalizedColumnName(IDeviceProperties.HostName.getId())),
                            new FieldDescriptor(IDeviceProperties.Location.getId(), getCustomisedOrLocalizedColumnName(IDeviceProperties.Location.getId())),
                            new FieldDescriptor(IDevicePropertiesExtended.CountersLastUpdateDate.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.last.collected.time")),
                        })
                    ),
                ReportsUtils.createFieldDescriptor("print", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print"),
                    ReportsUtils.asFieldDescriptorList(columnIds,
                        new FieldDescriptor[] {
                            ReportsUtils.createFieldDescriptor("print.mono.simplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
                                ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                                        new FieldDescriptor(SummaryPaperUsageResource.PrintMonoSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                        new FieldDescriptor(SummaryPaperUsageResource.PrintMonoSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                    })
                            ),
                            ReportsUtils.createFieldDescriptor("print.mono.duplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
                                ReportsUtils.asFieldDescriptorList(columnIds,  new FieldDescriptor[] {
                                        new FieldDescriptor(SummaryPaperUsageResource.PrintMonoDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                        new FieldDescriptor(SummaryPaperUsageResource.PrintMonoDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                    })
                            ),
                            ReportsUtils.createFieldDescriptor("print.color.simplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
                                ReportsUtils.asFieldDescriptorList(columnIds,  new FieldDescriptor[] {
                                        new FieldDescriptor(SummaryPaperUsageResource.PrintColorSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                        new FieldDescriptor(SummaryPaperUsageResource.PrintColorSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                    })
                            ),
                            ReportsUtils.createFieldDescriptor("print.color.duplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
                                ReportsUtils.asFieldDescriptorList(columnIds,  new FieldDescriptor[] {
                                        new FieldDescriptor(SummaryPaperUsageResource.PrintColorDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                        new FieldDescriptor(SummaryPaperUsageResource.PrintColorDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                    })
                            )
                        })
                ),
                ReportsUtils.createFieldDescriptor("copy", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy"),
                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                            ReportsUtils.createFieldDescriptor("copy.mono.simplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
                                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.CopyMonoSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                    new FieldDescriptor(SummaryPaperUsageResource.CopyMonoSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                })
                            ),
                            ReportsUtils.createFieldDescriptor("copy.mono.duplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
                                    ReportsUtils.asFieldDescriptorList(columnIds,  new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.CopyMonoDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                    new FieldDescriptor(SummaryPaperUsageResource.CopyMonoDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                })
                            ),
                            ReportsUtils.createFieldDescriptor("copy.color.simplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
                                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.CopyColorSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                    new FieldDescriptor(SummaryPaperUsageResource.CopyColorSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                })
                            ),
                            ReportsUtils.createFieldDescriptor("copy.color.duplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
                                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.CopyColorDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                    new FieldDescriptor(SummaryPaperUsageResource.CopyColorDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                })
                            )
                        })
                ),
                ReportsUtils.createFieldDescriptor("faxin", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.in"),
                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                            ReportsUtils.createFieldDescriptor("faxin.mono.simplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
                                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.FaxinMonoSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                    new FieldDescriptor(SummaryPaperUsageResource.FaxinMonoSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                })
                            ),
                            ReportsUtils.createFieldDescriptor("faxin.mono.duplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
                                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.FaxinMonoDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                    new FieldDescriptor(SummaryPaperUsageResource.FaxinMonoDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                })
                            ),
                            ReportsUtils.createFieldDescriptor("faxin.color.simplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
                                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.FaxinColorSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                    new FieldDescriptor(SummaryPaperUsageResource.FaxinColorSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                })
                            ),
                            ReportsUtils.createFieldDescriptor("faxin.color.duplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
                                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.FaxinColorDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                    new FieldDescriptor(SummaryPaperUsageResource.FaxinColorDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                })
                            )
                        })
                ),
                ReportsUtils.createFieldDescriptor("report", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report"),
                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                            ReportsUtils.createFieldDescriptor("report.mono.simplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
                                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.ReportMonoSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                    new FieldDescriptor(SummaryPaperUsageResource.ReportMonoSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                })
                            ),
                            ReportsUtils.createFieldDescriptor("report.mono.duplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
                                    ReportsUtils.asFieldDescriptorList(columnIds,  new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.ReportMonoDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                    new FieldDescriptor(SummaryPaperUsageResource.ReportMonoDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                })
                            ),
                            ReportsUtils.createFieldDescriptor("report.color.simplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
                                    ReportsUtils.asFieldDescriptorList(columnIds,  new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.ReportColorSimplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                    new FieldDescriptor(SummaryPaperUsageResource.ReportColorSimplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                })
                            ),
                            ReportsUtils.createFieldDescriptor("report.color.duplex", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
                                    ReportsUtils.asFieldDescriptorList(columnIds,  new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.ReportColorDuplexSmall.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                                    new FieldDescriptor(SummaryPaperUsageResource.ReportColorDuplexLarge.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
                                })
                            )
                        })
                ),
                ReportsUtils.createFieldDescriptor("send", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.send"),
                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                            ReportsUtils.createFieldDescriptor("send.faxout", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.out"),
                                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.SEND_FAXOUT_MONO.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono")),
                                    new FieldDescriptor(SummaryPaperUsageResource.SEND_FAXOUT_COLOR.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color"))
                                })
                            ),
                            ReportsUtils.createFieldDescriptor("send.scan", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.scan"),
                                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                                    new FieldDescriptor(SummaryPaperUsageResource.SEND_SCAN_MONO.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono")),
                                    new FieldDescriptor(SummaryPaperUsageResource.SEND_SCAN_COLOR.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color"))
                                })
                            )
                        })
                ),
                ReportsUtils.createFieldDescriptor("total", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total"),
                    ReportsUtils.asFieldDescriptorList(columnIds, new FieldDescriptor[] {
                            new FieldDescriptor(SummaryPaperUsageResource.TotalSmall.getId(),  propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                            new FieldDescriptor(SummaryPaperUsageResource.TotalLarge.getId(),  propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")),
                            new FieldDescriptor(SummaryPaperUsageResource.TotalColor.getId(),  propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.color")),
                            new FieldDescriptor(SummaryPaperUsageResource.TotalMono.getId(),  propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.mono")),
                            new FieldDescriptor(SummaryPaperUsageResource.Total.getId(),  propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total"))
                        })
                )
            });
    }

    /**
     * Returns the shared static DEFAULT_PROPERTIES instance itself, not a copy; prepareResultList
     * combines it with the chosen column ids through JoinUtils.getProperties.
     */
    @Override
    protected Collection<IProperty<?>> getDefaultProperties() {
        return DEFAULT_PROPERTIES;
    }
}
