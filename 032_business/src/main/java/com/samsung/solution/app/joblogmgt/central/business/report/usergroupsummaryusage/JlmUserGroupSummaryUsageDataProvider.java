/*
 * Supplies the contents of a summary usage report grouped by user type: a title, a parameter
 * block, a bar chart and a paged grid, each shaped by the requested job type.
 * getReportContentEntries lays out those four entries, and the data methods fill each one later by
 * checking the entry kind. Every method parses the custom report parameter string into
 * UsageHistoryParameters again and falls back to JobTypeEnum.All when no job type is set. The job
 * type then picks one of four column layouts: All; Print, Copy, FaxIn and Report sharing one;
 * FaxOut; and DigitalSend. Rows come from ReportDao.getList with UserTypeEnum.TypeSummary, and
 * every visible label is a PropertyLocalizer resource string.
 */
package com.samsung.solution.app.joblogmgt.central.business.report.usergroupsummaryusage;

import com.samsung.solution.app.joblogmgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.joblogmgt.central.dao.report.ReportDao;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JlmReportType;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.report.ParamsUtils;
import com.samsung.solution.app.joblogmgt.common.localapi.report.StringIds;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UsageHistoryParameters;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UsageProperties;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UserTypeEnum;

import java.awt.Color;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IProperty;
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

/**
 * The only state is the four references set in the constructor, which no method reassigns;
 * everything else is derived per call from the ReportParameterValues passed in.
 */
public class JlmUserGroupSummaryUsageDataProvider implements IReportDataProvider {
    /**
     * Single fill colour applied to the "value" series of every chart that getChartData builds,
     * whatever the job type.
     */
    private static final Color COLOR = new Color(217, 241, 169);

    /**
     * Page size attached to the grid entry; the paged data method receives its own start and limit
     * arguments and does not read this constant.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * Fixed at construction and only handed back by getReportType.
     */
    private final ReportType reportType;

    /**
     * Source of all rows: grid pages, the grid row count and the chart data are all queried here
     * with TypeSummary.
     */
    private ReportDao reportDao;
    /**
     * Builds the chart model that getChartData turns into the ChartModel content string.
     */
    private IChartModelFactoryService chartModelFactory;
    /**
     * Resolves every resource key used here into display text: titles, column headers, chart
     * labels, axis names and the date patterns.
     */
    private PropertyLocalizer propertyLocalizer;

    /**
     * Column set for the All layout, handed to getColumnPropertiesForDao; it has the same members
     * in the same order as the All branch of getDefaultProperties, so keep the two in step when
     * adding a column.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES = Arrays
            .asList(UsageProperties.UserType, UsageProperties.PrintColor, UsageProperties.PrintMono,
                    UsageProperties.CopyColor, UsageProperties.CopyMono,
                    UsageProperties.FaxIn, UsageProperties.FaxOut,
                    UsageProperties.DigitalSend, UsageProperties.Report);

    /**
     * Shared by Print, Copy, FaxIn and Report: UserType, the ten simplex and duplex counters, then
     * TotalSmall, TotalLarge and GrandTotal, fourteen entries matching the shared branch of
     * getDefaultProperties.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT = Arrays
            .asList(UsageProperties.UserType, UsageProperties.SimplexColorSmall, UsageProperties.SimplexColorLarge,
                    UsageProperties.SimplexMonoSmall, UsageProperties.SimplexMonoLarge,
                    UsageProperties.DuplexColorSmall, UsageProperties.DuplexColorLarge,
                    UsageProperties.DuplexMonoSmall, UsageProperties.DuplexMonoLarge,
                    UsageProperties.DuplexBothSmall, UsageProperties.DuplexBothLarge,
                    UsageProperties.TotalSmall, UsageProperties.TotalLarge, UsageProperties.GrandTotal);

    /**
     * DigitalSend layout: UserType, the destination counters from Pc to Others, then GrandTotal,
     * eleven entries in the same order as the DigitalSend branch of getDefaultProperties.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_DIGITALSEND = Arrays
            .asList(UsageProperties.UserType, UsageProperties.Pc, UsageProperties.Email, UsageProperties.Smb,
                    UsageProperties.Ftp, UsageProperties.Usb, UsageProperties.WebDAV,
                    UsageProperties.Digital, UsageProperties.Application, UsageProperties.Others,
                    UsageProperties.GrandTotal);

    /**
     * FaxOut has only the user type and a single Amount column.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_FAXOUT = Arrays
            .asList(UsageProperties.UserType, UsageProperties.Amount);

    /**
     * Stores the report type and the three collaborators that every data method uses; no query or
     * lookup happens here.
     */
    public JlmUserGroupSummaryUsageDataProvider(ReportType reportType, ReportDao jacUserUsageDao,
                                                IChartModelFactoryService chartModelFactory,
                                                PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.reportDao = jacUserUsageDao;
        this.chartModelFactory = chartModelFactory;
        this.propertyLocalizer = propertyLocalizer;
    }

    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
        // Entries are appended in display order: title, parameters, chart, then at most one grid.
        List<ReportContentEntry> elements = new ArrayList<>();

        // The title entry has no descriptors; its text is picked per job type in
        // getReportContentEntryData.
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
        // Carries the six descriptors from getParamsDescriptors, whose ids are the keys
        // getReportContentEntryData fills for the parameter entry.
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
        // The chart entry has no descriptors; its content is produced later by getChartData.
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()));

        // Only the custom parameter is read; its string value is parsed into
        // UsageHistoryParameters, which supplies the job type, the selected column ids, the ids
        // and the from/to bounds used by the queries.
        UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        JobTypeEnum jobType = params.getJobType();
        // A missing job type means the All layout, the same default every other method in this
        // class applies.
        if (jobType == null) jobType = JobTypeEnum.All;

        // Each case asks for the header map of its own job type, so the grid headers follow the
        // job type; a constant with no case here adds no grid entry at all.
        switch (jobType) {
            case All:
                // getLocalizedDescriptors receives both the requested column ids and the ordered
                // id-to-label map for the job type; PAGE_SIZE sets the grid's page size.
                elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
                        propertyLocalizer.getLocalizedDescriptors( params.getColumnIds(), getDefaultProperties(JobTypeEnum.All)), true, PAGE_SIZE));
                break;
            case Print:
                elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
                        propertyLocalizer.getLocalizedDescriptors( params.getColumnIds(), getDefaultProperties(JobTypeEnum.Print)), true, PAGE_SIZE));
                break;
            case Copy:
                elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
                        propertyLocalizer.getLocalizedDescriptors( params.getColumnIds(), getDefaultProperties(JobTypeEnum.Copy)), true, PAGE_SIZE));
                break;
            case FaxIn:
                elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
                        propertyLocalizer.getLocalizedDescriptors( params.getColumnIds(), getDefaultProperties(JobTypeEnum.FaxIn)), true, PAGE_SIZE));
                break;
            case FaxOut:
                elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
                        propertyLocalizer.getLocalizedDescriptors( params.getColumnIds(), getDefaultProperties(JobTypeEnum.FaxOut)), true, PAGE_SIZE));
                break;
            case DigitalSend:
                elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
                        propertyLocalizer.getLocalizedDescriptors( params.getColumnIds(), getDefaultProperties(JobTypeEnum.DigitalSend)), true, PAGE_SIZE));
                break;
            case Report:
                elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
                        propertyLocalizer.getLocalizedDescriptors( params.getColumnIds(), getDefaultProperties(JobTypeEnum.Report)), true, PAGE_SIZE));
                break;
        }
        // Example: a Print request yields four entries, the last a grid whose default headers are
        // the fourteen shared Print/Copy/FaxIn/Report columns.
        return elements;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
        List<Map<String, String>> result = new ArrayList<>();
        if (element.isTitle()) {
            // Each branch parses the custom parameter again, since nothing from
            // getReportContentEntries is kept between calls.
            UsageHistoryParameters paramsTemp = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
            Map<String, String> map = new HashMap<>();
            JobTypeEnum jobType = paramsTemp.getJobType();
            if (jobType == null) jobType = JobTypeEnum.All;
            // The title resource key differs per job type; for example FaxOut resolves the
            // faxoutusergroupsummaryusage title. A job type with no case leaves the map empty, and
            // that empty map is still added.
            switch (jobType) {
                case All:
                    map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.allusergroupsummaryusage"));
                    break;
                case Print:
                    map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.printusergroupsummaryusage"));
                    break;
                case Copy:
                    map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.copyusergroupsummaryusage"));
                    break;
                case FaxIn:
                    map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.faxinusergroupsummaryusage"));
                    break;
                case FaxOut:
                    map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.faxoutusergroupsummaryusage"));
                    break;
                case DigitalSend:
                    map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.digitalsendusergroupsummaryusage"));
                    break;
                case Report:
                    map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.reportusergroupsummaryusage"));
                    break;
            }
            // The title result is a single-row list keyed by the Title entry type name.
            result.add(map);
        } else if (element.isParameters()) {
            UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
            // ParamsUtils fills the report name, creation date, devices and period keys from
            // params; both SimpleDateFormat patterns are themselves resource strings, so the date
            // layout follows the active resources.
            Map<String, String> map = ParamsUtils.newParamsEntry(params, null,
                    new String[] { "joblog.central.business.report.columns.reportname", "joblog.central.business.report.columns.creationdate",
                            "joblog.central.business.report.columns.devices", "joblog.central.business.report.columns.period" },
                    new Format[] {
                            new SimpleDateFormat(propertyLocalizer.getResourceString("joblog.central.business.report.columns.format.mmddyyyyhhmm")),
                            new SimpleDateFormat(propertyLocalizer.getResourceString("joblog.central.business.report.columns.format.mmddyyyy")) });

            // Job type and units type are added as localized names looked up through StringIds;
            // together with the four keys above this covers all six descriptors from
            // getParamsDescriptors.
            map.put("joblog.central.business.report.columns.jobtype", propertyLocalizer.getResourceString(StringIds.id(params.getJobType())));
            map.put("joblog.central.business.report.columns.unitstype", propertyLocalizer.getResourceString(StringIds.id(params.getUnitsType())));
            result.add(map);
        } else if (element.isChart()) {
            // Chart content is one map holding the serialised chart model.
            result.add(getChartData(parameters));
        }
        return result;
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry reportContentEntry, ReportParameterValues parameters) {
        // A null entry does not count as non-grid, so it falls through to the count query.
        if ((reportContentEntry!=null) && (!reportContentEntry.isGrid()))
            return 1l;
        List<Map<String, String>> list = null;
        // With null parameters no query runs and the method returns null, not zero.
        if(parameters!=null){
            UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
            try {
                JobTypeEnum jobType = params.getJobType();
                if (jobType == null) jobType = JobTypeEnum.All;
                if (params != null) {
                    // Same Report-mode query as the paged grid but without start, limit or a
                    // column list, so the whole result is loaded just to take its size.
                    list = reportDao.getList(params.getIds(), UserTypeEnum.TypeSummary, jobType, params.getFrom(),
                            params.getTo(), null, null, JlmReportType.Report, null, null, null);
                }
            } catch (JlmException e) {
                // Both checked failures are rethrown unchecked, with the original exception as the
                // cause.
                throw new RuntimeException(e);
            } catch (net.obsalio.ext.types.AbstractBaseException e) {
                throw new RuntimeException(e);
            }
        }
        // Stays null when no query ran.
        Long result = null;
        if (list!=null)
            result = Long.valueOf(String.valueOf(list.size()));
        return result;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer start, Integer limit) {
        List<Map<String, String>> list = null;
        UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        JobTypeEnum jobType = params.getJobType();
        // Defaulting must happen before getColumnPropertiesForDao, because a switch on a null enum
        // throws NullPointerException.
        if (jobType == null) jobType = JobTypeEnum.All;
        try {
            // Report mode with a column list; the two trailing nulls are passed the same way in
            // every DAO call in this class.
            list = reportDao.getList(params.getIds(), UserTypeEnum.TypeSummary, jobType, params.getFrom(), params.getTo(), start, limit, JlmReportType.Report, getColumnPropertiesForDao(params, jobType), null, null);
        } catch (net.obsalio.ext.types.AbstractBaseException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return list;
    }

    /**
     * Builds the ordered map from column id to header label for a job type. LinkedHashMap keeps
     * insertion order, so UserType is the first header in every non-empty map, and the totals come
     * last in the layouts that have them.
     */
    private Map<String, String> getDefaultProperties(JobTypeEnum jobTypeEnum){

        Map<String, String> res = new LinkedHashMap<>();
        // Print, Copy, FaxIn and Report share one layout through the stacked case labels; any
        // constant with no case returns an empty map.
        switch (jobTypeEnum) {
            case All:
                // Each label key is the common columns prefix followed by the column name, and
                // getChartData uses the same keys for its bar labels.
                res.put(UsageProperties.UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));
                res.put(UsageProperties.PrintColor.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintColor"));
                res.put(UsageProperties.PrintMono.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintMono"));
                res.put(UsageProperties.CopyColor.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyColor"));
                res.put(UsageProperties.CopyMono.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyMono"));
                res.put(UsageProperties.FaxIn.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxIn"));
                res.put(UsageProperties.FaxOut.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxOut"));
                res.put(UsageProperties.DigitalSend.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DigitalSend"));
                res.put(UsageProperties.Report.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Report"));
                break;
            case Print:
            case Copy:
            case FaxIn:
            case Report:
                res.put(UsageProperties.UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));
                res.put(UsageProperties.SimplexColorSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorSmall"));
                res.put(UsageProperties.SimplexColorLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorLarge"));
                res.put(UsageProperties.SimplexMonoSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoSmall"));
                res.put(UsageProperties.SimplexMonoLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoLarge"));
                res.put(UsageProperties.DuplexColorSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorSmall"));
                res.put(UsageProperties.DuplexColorLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorLarge"));
                res.put(UsageProperties.DuplexMonoSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoSmall"));
                res.put(UsageProperties.DuplexMonoLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoLarge"));
                res.put(UsageProperties.DuplexBothSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothSmall"));
                res.put(UsageProperties.DuplexBothLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothLarge"));
                res.put(UsageProperties.TotalSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"));
                res.put(UsageProperties.TotalLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"));
                res.put(UsageProperties.GrandTotal.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"));
                break;
            case FaxOut:
                res.put(UsageProperties.UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));
                res.put(UsageProperties.Amount.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Amount"));
                break;
            case DigitalSend:
                res.put(UsageProperties.UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));
                res.put(UsageProperties.Pc.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Pc"));
                res.put(UsageProperties.Email.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Email"));
                res.put(UsageProperties.Smb.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Smb"));
                res.put(UsageProperties.Ftp.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Ftp"));
                res.put(UsageProperties.Usb.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Usb"));
                // The resource key is spelled WebDav while the property is WebDAV; the DigitalSend
                // chart branch uses the same key.
                res.put(UsageProperties.WebDAV.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.WebDav"));
                res.put(UsageProperties.Digital.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Digital"));
                res.put(UsageProperties.Application.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Application"));
                res.put(UsageProperties.Others.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Others"));
                res.put(UsageProperties.GrandTotal.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"));
                break;

        }
        // Example: FaxOut gives a two-entry map, UserType then Amount.
        return res;
    }

    /**
     * Builds the chart's single map entry. Rows come from the DAO in Chart mode with no paging and
     * no column list, and each row adds one bar per counter of the job type's layout, labelled
     * with the same resource keys as the grid headers.
     */
    private Map<String, String> getChartData(ReportParameterValues parameters) {
        Map<String, String> map = new HashMap<>();
        List<ChartEntry> data = new ArrayList<>();
        List<Map<String, String>> list = null;
        UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        JobTypeEnum jobType = params.getJobType();
        if (jobType == null) jobType = JobTypeEnum.All;
        try {
            // A query failure stops chart generation with an unchecked exception after the stack
            // trace is printed.
            list = reportDao.getList(params.getIds(), UserTypeEnum.TypeSummary, jobType, params.getFrom(), params.getTo(), null, null, JlmReportType.Chart, null, null, null);
        } catch (net.obsalio.ext.types.AbstractBaseException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // Entries are appended per row without merging, so several returned rows produce repeated
        // labels in the same chart.
        switch (jobType) {
            case All:
                // All: eight bars per row, the print, copy and fax counters, then digital send and
                // report. Each value goes through Long.valueOf, so it must be integer text; an
                // absent key reaches Long.valueOf(null), which throws NumberFormatException.
                for (Map<String, String> dataMap : list) {
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintColor"),
                            Long.valueOf(dataMap.get(UsageProperties.PrintColor.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintMono"),
                            Long.valueOf(dataMap.get(UsageProperties.PrintMono.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyColor"),
                            Long.valueOf(dataMap.get(UsageProperties.CopyColor.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyMono"),
                            Long.valueOf(dataMap.get(UsageProperties.CopyMono.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxIn"),
                            Long.valueOf(dataMap.get(UsageProperties.FaxIn.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxOut"),
                            Long.valueOf(dataMap.get(UsageProperties.FaxOut.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DigitalSend"),
                            Long.valueOf(dataMap.get(UsageProperties.DigitalSend.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Report"),
                            Long.valueOf(dataMap.get(UsageProperties.Report.getId()))));
                }
                // Every branch builds a bar chart with COLOR on the "value" series and impressions
                // on the value axis; only All names the category axis jobtype, the other branches
                // use mediatype.
                map.put(ReportContentEntry.EntryType.ChartModel.name(),
                        chartModelFactory
                                .newChartModel()
                                .addType(ChartType.Bar)
                                .addAxisNames(new AxisNames(propertyLocalizer.getResourceString("joblog.central.business.report.columns.jobtype"),
                                        propertyLocalizer.getResourceString("joblog.central.business.report.columns.impressions")))
                                .addColor("value", COLOR).addChartEntries(data).toContentString());
                break;
            case Print:
            case Copy:
            case FaxIn:
            case Report:
                // The ten counters are parsed directly as integers; the three totals below are
                // optional and become 0 when their key is absent.
                for (Map<String, String> dataMap : list) {
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorSmall"),
                            Long.valueOf(dataMap.get(UsageProperties.SimplexColorSmall.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorLarge"),
                            Long.valueOf(dataMap.get(UsageProperties.SimplexColorLarge.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoSmall"),
                            Long.valueOf(dataMap.get(UsageProperties.SimplexMonoSmall.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoLarge"),
                            Long.valueOf(dataMap.get(UsageProperties.SimplexMonoLarge.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorSmall"),
                            Long.valueOf(dataMap.get(UsageProperties.DuplexColorSmall.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorLarge"),
                            Long.valueOf(dataMap.get(UsageProperties.DuplexColorLarge.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoSmall"),
                            Long.valueOf(dataMap.get(UsageProperties.DuplexMonoSmall.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoLarge"),
                            Long.valueOf(dataMap.get(UsageProperties.DuplexMonoLarge.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothSmall"),
                            Long.valueOf(dataMap.get(UsageProperties.DuplexBothSmall.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothLarge"),
                            Long.valueOf(dataMap.get(UsageProperties.DuplexBothLarge.getId()))));
                    if(dataMap.get(UsageProperties.TotalSmall.getId())!=null)
                        data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"),
                                Long.valueOf(dataMap.get(UsageProperties.TotalSmall.getId()))));
                    else
                        data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"), 0l));

                    // TotalLarge may hold a decimal: it is parsed as a float and rounded, so
                    // "12.6" gives 13, "12.5" gives 13 and "12.4" gives 12.
                    if(dataMap.get(UsageProperties.TotalLarge.getId())!=null)
                        data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"),
                                Long.valueOf(Math.round(Float.valueOf(dataMap.get(UsageProperties.TotalLarge.getId()))))));
                    else
                        data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"), 0l));

                    // GrandTotal is parsed as an integer, unlike TotalLarge, so it must not carry
                    // a decimal part.
                    if(dataMap.get(UsageProperties.GrandTotal.getId())!=null)
                        data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"),
                                Long.valueOf(dataMap.get(UsageProperties.GrandTotal.getId()))));
                    else
                        data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"), 0l));

                }
                map.put(ReportContentEntry.EntryType.ChartModel.name(),
                        chartModelFactory
                                .newChartModel()
                                .addType(ChartType.Bar)
                                .addAxisNames(new AxisNames(propertyLocalizer.getResourceString("joblog.central.business.report.columns.mediatype"),
                                        propertyLocalizer.getResourceString("joblog.central.business.report.columns.impressions")))
                                .addColor("value", COLOR).addChartEntries(data).toContentString());
                break;
            case FaxOut:
                // FaxOut: one Amount bar per row, with no null fallback.
                for (Map<String, String> dataMap : list) {
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Amount"),
                            Long.valueOf(dataMap.get(UsageProperties.Amount.getId()))));
                }
                map.put(ReportContentEntry.EntryType.ChartModel.name(),
                        chartModelFactory
                                .newChartModel()
                                .addType(ChartType.Bar)
                                .addAxisNames(new AxisNames(propertyLocalizer.getResourceString("joblog.central.business.report.columns.mediatype"),
                                        propertyLocalizer.getResourceString("joblog.central.business.report.columns.impressions")))
                                .addColor("value", COLOR).addChartEntries(data).toContentString());
                break;
            case DigitalSend:
                // DigitalSend: ten bars per row, the nine destination counters then GrandTotal,
                // all parsed as integers with no null fallback.
                for (Map<String, String> dataMap : list) {
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Pc"),
                            Long.valueOf(dataMap.get(UsageProperties.Pc.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Email"),
                            Long.valueOf(dataMap.get(UsageProperties.Email.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Smb"),
                            Long.valueOf(dataMap.get(UsageProperties.Smb.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Ftp"),
                            Long.valueOf(dataMap.get(UsageProperties.Ftp.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Usb"),
                            Long.valueOf(dataMap.get(UsageProperties.Usb.getId()))));
                    // Labelled with the WebDav resource key and read from the WebDAV property id.
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.WebDav"),
                            Long.valueOf(dataMap.get(UsageProperties.WebDAV.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Digital"),
                            Long.valueOf(dataMap.get(UsageProperties.Digital.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Application"),
                            Long.valueOf(dataMap.get(UsageProperties.Application.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Others"),
                            Long.valueOf(dataMap.get(UsageProperties.Others.getId()))));
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"),
                            Long.valueOf(dataMap.get(UsageProperties.GrandTotal.getId()))));
                }
                map.put(ReportContentEntry.EntryType.ChartModel.name(),
                        chartModelFactory
                                .newChartModel()
                                .addType(ChartType.Bar)
                                .addAxisNames(new AxisNames(propertyLocalizer.getResourceString("joblog.central.business.report.columns.mediatype"),
                                        propertyLocalizer.getResourceString("joblog.central.business.report.columns.impressions")))
                                .addColor("value", COLOR).addChartEntries(data).toContentString());
                break;
        }

        // A job type with no case above leaves the map empty.
        return map;
    }

    /**
     * Picks the column list for the DAO by job type and passes it to
     * historyParameters.getProperties, whose result becomes the column argument of the paged
     * query.
     */
    private Collection<IProperty<?>> getColumnPropertiesForDao(UsageHistoryParameters historyParameters, JobTypeEnum jobType) {
        switch (jobType) {
            case All:
                return historyParameters.getProperties(DEFAULT_PROPERTIES);
            case Print:
            case Copy:
            case FaxIn:
            case Report:
                return historyParameters.getProperties(DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT);
            case FaxOut:
                return historyParameters.getProperties(DEFAULT_PROPERTIES_FAXOUT);
            case DigitalSend:
                return historyParameters.getProperties(DEFAULT_PROPERTIES_DIGITALSEND);
        }
        // Reached only for a constant with no case above; the DAO then receives null for the
        // column list.
        return null;
    }

    /**
     * Six fixed descriptors in display order; each uses its resource key both as the field id and
     * to look up its label, and getReportContentEntryData fills values under those same ids.
     */
    private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors() {
        List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<>();
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.reportname", propertyLocalizer.getResourceString("joblog.central.business.report.columns.reportname")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.creationdate", propertyLocalizer.getResourceString("joblog.central.business.report.columns.creationdate")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.devices", propertyLocalizer.getResourceString("joblog.central.business.report.columns.devices")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.jobtype", propertyLocalizer.getResourceString("joblog.central.business.report.columns.jobtype")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.unitstype", propertyLocalizer.getResourceString("joblog.central.business.report.columns.unitstype")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.period", propertyLocalizer.getResourceString("joblog.central.business.report.columns.period")));

        return descriptors;
    }

    @Override
    public ReportType getReportType() {
        return reportType;
    }
}
