/*
 * Supplies a report generator with the content of a report on trouble recovery times grouped by
 * severity. getReportContentEntries lays out four sections in order: title, parameters, a pie
 * chart and a grid. The generator then asks for each section's data through the two
 * getReportContentEntryData overloads, and for row counts through getReportContentEntryDataTotal.
 * Group, period, columns, sort and paging all come from DeviceHistoryParameters, which these
 * methods parse again from the custom report parameter's string on every call. The repository
 * supplies counts and grid rows, and the property localizer turns every resource key into a label
 * or date pattern.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao.IDeviceRecoveryTimeBySeverityRepository;
import com.samsung.solution.app.devicemgt.central.localapi.utils.ChartHelper;
import com.samsung.solution.app.devicemgt.central.business.troublemgt.report.FormatHelper;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.ChartType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IChartModelFactoryService;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

import org.apache.commons.lang.ObjectUtils;

/**
 * Data provider for the device recovery time by severity history report
 */
public class DeviceRecoveryTimeBySeverityDataProvider implements IReportDataProvider {

    /**
     * A resource key, not display text; the title section resolves it through propertyLocalizer.
     */
    private static final String TITLE = "devicemgt.central.business.troublemgt.history.severity.recovery";

    /**
     * Default column set passed to JoinUtils.getProperties together with the requested column ids
     * when grid rows are built. These four properties are also the ones getLocalizedProperties
     * gives headers for.
     */
    private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(
        TroubleProperties.TroubleSeverityLevel,
        TroubleProperties.Count,
        TroubleProperties.AverageTime,
        TroubleProperties.MaximumTime
    );

    private final ReportType reportType;
    private final IListingManagerService manager;
    /**
     * Source of the grid rows, the grid total and the per-severity counts behind the chart.
     */
    private final IDeviceRecoveryTimeBySeverityRepository repository;
    private final IChartModelFactoryService chartModelFactory;
    /**
     * Resolves every resource key used here, including the date patterns and the labels the chart
     * uses as both slice names and color keys.
     */
    private final PropertyLocalizer propertyLocalizer;

    public DeviceRecoveryTimeBySeverityDataProvider(ReportType reportType, IListingManagerService manager, IDeviceRecoveryTimeBySeverityRepository repository, IChartModelFactoryService chartModelFactory, PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.manager = manager;
        this.repository = repository;
        this.chartModelFactory = chartModelFactory;
        this.propertyLocalizer = propertyLocalizer;
    }

    @Override
    public ReportType getReportType() {
        return reportType;
    }

    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {

        // Entries are appended in display order: title, parameters, chart, grid.
        List<ReportContentEntry> elements = new ArrayList<>();
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()));
        // Parsed here only so the grid descriptors follow the columns the request asked for.
        DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        // Column headers come from getLocalizedProperties, keyed by property id, filtered to the
        // requested column ids by DescriptorLocalizer.
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), new DescriptorLocalizer(propertyLocalizer).getLocalizedDescriptors(
            params.getColumnIds(), getLocalizedProperties()), true, 10000));
        return elements;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {

        List<Map<String, String>> result = new ArrayList<>();

        if (element.isTitle()) {
            Map<String, String> map = new HashMap<>();
            map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
            result.add(map);
        } else if (element.isParameters()) {
            DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
            // The key array holds the same five keys, in the same order, as getParamsDescriptors,
            // so each value lines up with its label. Both formats are SimpleDateFormat patterns
            // read from localized resources.
            Map<String, String> map = ParamsUtils.newParamsEntry(params, manager, new String[]{
                    "devicemgt.central.business.report.columns.report.name",
                    "devicemgt.central.business.report.columns.creation.date",
                    "devicemgt.central.business.report.columns.group",
                    "devicemgt.central.business.report.columns.devices",
                    "devicemgt.central.business.report.columns.period"
            },
            new Format[]{
                new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
                new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy"))
            });
            result.add(map);
        } else if (element.isChart()) {
            Map<String, String> map = new HashMap<>();
            // The color keys are the same localized label strings that getChartData uses as entry
            // names, so a slice gets its color only if both sides resolve the same resource key.
            map.put(ReportContentEntry.EntryType.ChartModel.name(),
                    chartModelFactory.newChartModel()
                            .addType(ChartType.Pie)
                            .addChartEntries(getChartData(parameters))
                            .addColor(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.critical"), ChartHelper.colorCritical)
                            .addColor(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.warning"), ChartHelper.colorWarning)
                            .addColor(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.information"), ChartHelper.colorInformation)
                            .addNoDataMessage(propertyLocalizer.getResourceString("devicemgt.central.business.report.no.info.available"))
                            .toContentString());

            result.add(map);
        }

        return result;
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {

        // Non-grid sections always count as a single row.
        if (!element.isGrid()) {
            return 1L;
        }

        DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        // The total covers the whole group and period from the repository and does not apply the
        // parameters' start/limit window.
        return repository.getTotal(params.getDeviceGroupId(), params.getFrom(), params.getTo());
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer inStart, Integer inLimit) {

        List<Map<String, String>> result = new ArrayList<>();

        if (!element.isGrid()) {
            // only grid type selected
            return result;
        }

        DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        // Without a device group there is nothing to query, so the grid is empty.
        if (params.getDeviceGroupId() == null) {
            return result;
        }

        Integer start;
        Integer limit;
        if (params.getStart() != null && params.getLimit() != null) {
            // The report's own start/limit window is shifted by the page offset: with params start
            // 20, limit 50 and inStart 10, the query starts at row 30 and fetches at most min(40,
            // inLimit) rows. A page beginning at or past the limit yields nothing.
            if (params.getLimit() > inStart) {
                start = params.getStart() + inStart;
                limit = Math.min(params.getLimit() - inStart, inLimit);
            } else {
                return result;
            }
        } else {
            // With no window in the parameters, the page offset and size pass straight to the
            // repository.
            start = inStart;
            limit = inLimit;
        }

        // Sorting and paging are done by the repository query; this method only formats the rows
        // it returns.
        List<Map<String, Object>> aggregates = repository.getList(params.getDeviceGroupId(), params.getFrom(), params.getTo(), params.getSortWithMode(), params.isAsc(), start, limit);
        if (aggregates.isEmpty()) {
            return result;
        }

        // One localized pattern is used for both duration columns.
        String format = propertyLocalizer.getResourceString("devicemgt.central.business.report.format.ms.to.date");

        // make final grid elements
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        for (Map<String, Object> aggregate : aggregates) {
            Map<String, String> entry = new HashMap<>();
            for (IProperty<?> prop : props) {
                // Each aggregate row is keyed by property id, the same ids used as row keys here.
                Object value = aggregate.get(prop.getId());
                // The severity value is cast to the enum and shown as a localized label. A null
                // value for any special column falls to the last branch and becomes an empty
                // string.
                if (value != null && TroubleProperties.TroubleSeverityLevel.getId().equals(prop.getId())) {
                    entry.put(TroubleProperties.TroubleSeverityLevel.getId(), getLocalizedLevel((TroubleDescriptorSeverity) value));
                } else if (value != null && TroubleProperties.AverageTime.getId().equals(prop.getId())) {
                    // The average arrives as a Double of milliseconds and is rounded to the
                    // nearest long before formatting; for example, 1500.6 becomes 1501.
                    entry.put(TroubleProperties.AverageTime.getId(), FormatHelper.millisToDateString(Math.round((Double) value), format));
                } else if (value != null && TroubleProperties.MaximumTime.getId().equals(prop.getId())) {
                    // The maximum arrives as a Long of milliseconds and is formatted without
                    // rounding.
                    entry.put(TroubleProperties.MaximumTime.getId(), FormatHelper.millisToDateString((Long) value, format));
                } else {
                    // Count and any other column are converted with toString, and a null becomes
                    // "".
                    entry.put(prop.getId(), ObjectUtils.toString(value, ""));
                }
            }
            result.add(entry);
        }

        return result;
    }

    /**
     * Maps the three known severities to their localized labels, using the same keys as the chart
     * labels. Any other value, including null, gives an empty string.
     */
    private String getLocalizedLevel(TroubleDescriptorSeverity level) {
        if (TroubleDescriptorSeverity.Critical.equals(level)) {
            return propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.critical");
        }
        if (TroubleDescriptorSeverity.Warning.equals(level)) {
            return propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.warning");
        }
        if (TroubleDescriptorSeverity.Information.equals(level)) {
            return propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.information");
        }
        return "";
    }

    /**
     * Header labels keyed by property id. They cover exactly the four default properties, so
     * another requested column would get no entry from this map.
     */
    private Map<String, String> getLocalizedProperties() {
        Map<String, String> res = new HashMap<>();
        res.put(TroubleProperties.TroubleSeverityLevel.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.severity.level"));
        res.put(TroubleProperties.Count.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.count"));
        res.put(TroubleProperties.AverageTime.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.average.time"));
        res.put(TroubleProperties.MaximumTime.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.max.time"));
        return res;
    }

    // build chart data
    private List<ChartEntry> getChartData(ReportParameterValues parameters) {
        // Same parameter parsing as the grid, so the chart always reflects the same group and
        // period.
        DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        if (params.getDeviceGroupId() == null) {
            // Without a group the chart still gets its three entries, each with a count of zero.
            return getChartData(0L, 0L, 0L);
        }
        // One repository query per severity, three in total, each limited to the group and the
        // from/to period.
        Long criticals = repository.getDevicesTroublesCurrentCount(params.getDeviceGroupId(), TroubleDescriptorSeverity.Critical, params.getFrom(), params.getTo());
        Long warnings = repository.getDevicesTroublesCurrentCount(params.getDeviceGroupId(), TroubleDescriptorSeverity.Warning, params.getFrom(), params.getTo());
        Long infos = repository.getDevicesTroublesCurrentCount(params.getDeviceGroupId(), TroubleDescriptorSeverity.Information, params.getFrom(), params.getTo());
        return getChartData(criticals, warnings, infos);
    }

    /**
     * Builds the entries in the order critical, warning, information. Their names are the
     * localized labels that the chart's color mapping looks up.
     */
    private List<ChartEntry> getChartData(Long criticals, Long warnings, Long infos) {
        List<ChartEntry> data = new ArrayList<>();
        data.add(new ChartEntry(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.critical"), criticals));
        data.add(new ChartEntry(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.warning"), warnings));
        data.add(new ChartEntry(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.information"), infos));
        return data;
    }

    /**
     * Each key doubles as the resource key for its label and as the field id that
     * ParamsUtils.newParamsEntry fills.
     */
    private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors() {

        List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<>();
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.report.name", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.creation.date", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.group", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.devices", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.period", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));

        return descriptors;
    }
}
