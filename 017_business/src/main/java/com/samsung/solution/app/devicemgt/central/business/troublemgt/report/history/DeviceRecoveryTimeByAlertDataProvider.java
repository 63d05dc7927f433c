/*
 * Supplies a recovery-time-by-alert history report to the report generator: a title, a parameter
 * block, and a paged grid of per-trouble-code aggregates. Each entry method re-parses the
 * request's custom parameter string, and the provider holds only its injected collaborators. Grid
 * rows and their total both come from the recovery-time repository, filtered by device group and
 * period. The page method also applies the stored start/limit window and the sort order. Each
 * aggregate map is turned into strings column by column: times are formatted as durations, the
 * alert name is built from the trouble code's description, and other values are stringified.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao.IDeviceRecoveryTimeRepository;
import com.samsung.solution.app.devicemgt.central.business.troublemgt.report.FormatHelper;

import java.text.Format;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.EntryType;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

import org.apache.commons.lang.ObjectUtils;

public class DeviceRecoveryTimeByAlertDataProvider implements IReportDataProvider {

    private static final String TITLE = "devicemgt.central.business.troublemgt.history.trouble.recovery";

    /**
     * Four grid columns used when the request names no columns, and as the fallback set when
     * resolving which properties to emit.
     */
    private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = Arrays.<IProperty<?>> asList(
            TroubleProperties.AlertName,
            TroubleProperties.Count, TroubleProperties.AverageTime, TroubleProperties.MaximumTime);

    private final ReportType reportType;

    /**
     * Used here only to build the parameters entry.
     */
    private final IListingManagerService listingManager;

    /**
     * Source of the grid: aggregate rows as maps keyed by property id, plus their total count.
     */
    private final IDeviceRecoveryTimeRepository repository;

    /**
     * Used only to turn a trouble code into its description for the alert name column.
     */
    private final ITroubleManager troubleManager;

    private final PropertyLocalizer propertyLocalizer;

    public DeviceRecoveryTimeByAlertDataProvider(ReportType reportType, IListingManagerService listingManager,
            IDeviceRecoveryTimeRepository repository,
            ITroubleManager troubleManager,
            PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.listingManager = listingManager;
        this.repository = repository;
        this.troubleManager = troubleManager;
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
        DeviceHistoryParameters params = new DeviceHistoryParameters(reportParameters
                .get(CustomReportParameter.getInstance()).getStringValue());
        // A request without a column list gets the four default columns.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        // Header labels come from getLocalizedProperties, which covers each of the four default
        // columns.
        elements.add(new ReportContentEntry(EntryType.Grid.name(), new DescriptorLocalizer(propertyLocalizer)
                .getLocalizedDescriptors(params.getColumnIds(), getLocalizedProperties()), true, 10000));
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
            // Key order matches getParamsDescriptors, and the two formats are date-time then
            // date-only, both from localized patterns.
            Map<String, String> map = ParamsUtils.newParamsEntry(
                    params,
                    listingManager,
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
        // Title and parameter entries each produce exactly one map.
        if (!contentElement.isGrid()) {
            return 1L;
        }
        DeviceHistoryParameters params = new DeviceHistoryParameters(reportParameters
                .get(CustomReportParameter.getInstance()).getStringValue());
        // Counts aggregates by group and period, the same three filters the page query passes to
        // getList.
        return repository.getTotal(params.getDeviceGroupId(), params.getFrom(), params.getTo());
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
        Integer start;
        Integer limit;
        // Same window arithmetic as the availability report: stored start 20, limit 50, inStart 10
        // gives start 30 and a limit of at most 40.
        if (params.getStart() != null && params.getLimit() != null) {
            if (params.getLimit() <= inStart) {
                return result;
            } else {
                start = params.getStart() + inStart;
                limit = Math.min(params.getLimit() - inStart, inLimit);
            }
        } else {
            start = inStart;
            limit = inLimit;
        }
        // alert names are derived from trouble codes, so sort by the code instead
        if (TroubleProperties.AlertName.getId().equals(params.getSort())) {
            // Mutates only this call's freshly parsed params. It must run before getSortWithMode
            // is read on the next line, or the alert-name sort would reach the repository
            // unchanged.
            params.setSort(TroubleProperties.TroubleCode.getId());
        }
        List<Map<String, Object>> aggregates = repository.getList(params.getDeviceGroupId(), params.getFrom(), params.getTo(),
                params.getSortWithMode(), params.isAsc(), start, limit);
        // An empty page returns before the format resource or column list is resolved.
        if (aggregates.isEmpty()) {
            return result;
        }
        String format = propertyLocalizer.getResourceString("devicemgt.central.business.report.format.ms.to.date");
        // Row maps are keyed by property id, for the chosen columns or the defaults.
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        for (Map<String, Object> aggregate : aggregates) {
            Map<String, String> entry = new HashMap<String, String>();
            for (IProperty<?> prop : props) {
                Object value = aggregate.get(prop.getId());
                // AverageTime arrives as a Double and is rounded to whole milliseconds before
                // formatting; for example, 1500.6 becomes 1501.
                if (value != null && TroubleProperties.AverageTime.getId().equals(prop.getId())) {
                    entry.put(TroubleProperties.AverageTime.getId(),
                            FormatHelper.millisToDateString(Math.round((Double) value), format));
                } else if (value != null && TroubleProperties.MaximumTime.getId().equals(prop.getId())) {
                    // MaximumTime arrives as a Long and is formatted as is.
                    entry.put(TroubleProperties.MaximumTime.getId(), FormatHelper.millisToDateString((Long) value, format));
                } else if (TroubleProperties.AlertName.getId().equals(prop.getId())) {
                    // The alert name column has no value of its own in the aggregate. It is built
                    // from the trouble code as "description [code]", so the code must arrive as an
                    // Integer.
                    value = aggregate.get(TroubleProperties.TroubleCode.getId());
                    entry.put(TroubleProperties.AlertName.getId(), MessageFormat.format("{0} [{1}]",
                            troubleManager.getTroubleDescription((Integer) value), value));
                } else {
                    // Counts and any null time values become their string form, or "" when null.
                    entry.put(prop.getId(), ObjectUtils.toString(value, ""));
                }
            }
            result.add(entry);
        }
        return result;
    }

    /**
     * Maps each default column id to its localized header for DescriptorLocalizer.
     */
    protected Map<String, String> getLocalizedProperties() {
        Map<String, String> res = new HashMap<String, String>();
        res.put(TroubleProperties.AlertName.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.alert.name"));
        res.put(TroubleProperties.Count.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.count"));
        res.put(TroubleProperties.AverageTime.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.average.time"));
        res.put(TroubleProperties.MaximumTime.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.max.time"));
        return res;
    }

    /**
     * Declares the five parameter fields with localized labels. Their keys must match the key
     * array given to ParamsUtils.newParamsEntry.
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
