/*
 * Builds the pages of a per-user usage report for the report generator, from a custom parameter
 * string that each method parses again into UsageHistoryParameters. getReportContentEntries lays
 * out a title, a parameters block, a chart and a paged grid. getReportContentEntryData then fills
 * the title, parameters and chart, and the paged overload and getReportContentEntryDataTotal fetch
 * grid rows and their count from ReportDao. Every method treats a missing job type as All, and the
 * job type chooses the grid columns, the column list sent to the DAO and the chart series. Print,
 * Copy, FaxIn and Report share one column and chart layout.
 */
package com.samsung.solution.app.joblogmgt.central.business.report.userusage;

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

import net.obsalio.devicemanagement.properties.IDeviceProperties;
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

public class JlmUserUsageDataProvider implements IReportDataProvider {

    /**
     * Light green fill given to the "value" series of every bar chart built in getChartData.
     */
    private static final Color COLOR = new Color(217, 241, 169);
    /**
     * Rows per grid page, passed with each grid entry that getReportContentEntries creates.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * Returned unchanged by getReportType; this class does not read it otherwise.
     */
    private final ReportType reportType;
    /**
     * Source of all row data: grid pages, grid totals and chart rows come from its getList method.
     */
    private final ReportDao reportDao;
    /**
     * Creates the chart model that getChartData fills and serializes to a content string.
     */
    private final IChartModelFactoryService chartModelFactory;
    /**
     * Turns resource keys into display text for titles, column headers, chart labels and parameter
     * labels.
     */
    private final PropertyLocalizer propertyLocalizer;

    /**
     * Candidate DAO columns for job type All, narrowed by UsageHistoryParameters.getProperties in
     * getColumnPropertiesForDao. Its properties match, in the same order, the columns that
     * getDefaultProperties builds for All.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_USER = Arrays.asList(
            IDeviceProperties.MacAddress, IDeviceProperties.SerialNumber, UsageProperties.UserId, UsageProperties.UserType,
            UsageProperties.PrintColor, UsageProperties.PrintMono, UsageProperties.CopyColor, UsageProperties.CopyMono,
            UsageProperties.FaxIn, UsageProperties.FaxOut, UsageProperties.DigitalSend, UsageProperties.Report
            );

    /**
     * Candidate DAO columns shared by Print, Copy, FaxIn and Report: the four identity columns,
     * then simplex and duplex counts by color and media size, then the totals.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT_USER = Arrays.asList(
            IDeviceProperties.MacAddress, IDeviceProperties.SerialNumber, UsageProperties.UserId, UsageProperties.UserType,
            UsageProperties.SimplexColorSmall, UsageProperties.SimplexColorLarge, UsageProperties.SimplexMonoSmall, UsageProperties.SimplexMonoLarge,
            UsageProperties.DuplexColorSmall, UsageProperties.DuplexColorLarge, UsageProperties.DuplexMonoSmall,
            UsageProperties.DuplexMonoLarge, UsageProperties.DuplexBothSmall, UsageProperties.DuplexBothLarge,
            UsageProperties.TotalSmall, UsageProperties.TotalLarge, UsageProperties.GrandTotal
            );

    /**
     * Candidate DAO columns for DigitalSend: the identity columns, one count per send destination,
     * then the grand total.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_DIGITALSEND_USER = Arrays.asList(
            IDeviceProperties.MacAddress, IDeviceProperties.SerialNumber, UsageProperties.UserId, UsageProperties.UserType,
            UsageProperties.Pc, UsageProperties.Email, UsageProperties.Smb,
            UsageProperties.Ftp, UsageProperties.Usb,UsageProperties.WebDAV,
            UsageProperties.Digital, UsageProperties.Application, UsageProperties.Others,
            UsageProperties.GrandTotal);

    /**
     * Candidate DAO columns for FaxOut: the identity columns plus a single amount.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_FAXOUT_USER = Arrays.asList(
             IDeviceProperties.MacAddress, IDeviceProperties.SerialNumber, UsageProperties.UserId, UsageProperties.UserType,
             UsageProperties.Amount);

    /**
     * Stores the collaborators as given; nothing is checked, so a null DAO or localizer only fails
     * once a report method uses it.
     */
    public JlmUserUsageDataProvider(ReportType reportType, ReportDao reportDao, IChartModelFactoryService chartModelFactory, PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.reportDao = reportDao;
        this.chartModelFactory = chartModelFactory;
        this.propertyLocalizer = propertyLocalizer;
    }

    /**
     * Declares the report layout in display order: title, parameters, chart, then one grid. The
     * title, parameters and chart entries carry no data here; getReportContentEntryData fills them
     * later.
     */
    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {

        List<ReportContentEntry> elements = new ArrayList<>();

        // Each method parses the custom parameter string again; no parsed state is kept between
        // calls.
        UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors(params)));
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()));

        JobTypeEnum jobType = params.getJobType();

        // Same fallback as the data methods use, so the layout declared here matches the rows they
        // return.
        if (jobType == null) {
            jobType = JobTypeEnum.All;
        }

        // The cases differ only in the job type handed to getDefaultProperties. A job type that is
        // not listed adds no grid entry at all.
        switch (jobType) {
        case All:
            // The grid's column descriptors come from the localizer, which combines the user's
            // chosen column ids with the ordered default columns for the job type. The true flag
            // and PAGE_SIZE are passed with the grid entry.
            elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(JobTypeEnum.All)), true, Integer.valueOf(PAGE_SIZE)));
            break;
        case Print:
            elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(JobTypeEnum.Print)), true, Integer.valueOf(PAGE_SIZE)));
            break;
        case Copy:
            elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(JobTypeEnum.Copy)), true, Integer.valueOf(PAGE_SIZE)));
            break;
        case DigitalSend:
            elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(JobTypeEnum.DigitalSend)), true, Integer.valueOf(PAGE_SIZE)));
            break;
        case FaxIn:
            elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(JobTypeEnum.FaxIn)), true, Integer.valueOf(PAGE_SIZE)));
            break;
        case FaxOut:
            elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(JobTypeEnum.FaxOut)), true, Integer.valueOf(PAGE_SIZE)));
            break;
        case Report:
            elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(JobTypeEnum.Report)), true, Integer.valueOf(PAGE_SIZE)));
            break;
        default : break;
        }

        return elements;
    }

    /**
     * Unpaged data for the title, parameters and chart entries; each yields a one-element list.
     * Any other entry, including the grid, gets an empty list, because grid rows come from the
     * paged overload.
     */
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {

        List<Map<String, String>> result = new ArrayList<>();
        
        if (element.isTitle()) {

            // Only the job type is read from this parse. Its fallback to All matches the title
            // chosen for the layout.
            UsageHistoryParameters paramsTemp = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
            
            Map<String, String> map = new HashMap<String, String>();
            
            JobTypeEnum jobType = paramsTemp.getJobType();

            if (jobType == null) {
                jobType = JobTypeEnum.All;
            }

            // Picks the localized title resource for the job type. An unlisted job type throws,
            // with a localized error text as the message.
            switch(jobType) {
            case All:
                map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.alluserusage"));
                break;
            case Print:
                map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.printuserusage"));
                break;
            case Copy:
                map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.copyuserusage"));
                break;
            case DigitalSend:
                map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.digitalsenduserusage"));
                break;
            case FaxIn:
                map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.faxinuserusage"));
                break;
            case FaxOut:
                map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.faxoutuserusage"));
                break;
            case Report:
                map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.reportuserusage"));
                break;
            default : throw new RuntimeException(propertyLocalizer.getResourceString("joblog.central.business.report.columns.error.invalidjobtype"));
            }
            result.add(map);

        } else if (element.isParameters()) {

            // The parameters map is keyed by the same resource keys that getParamsDescriptors uses
            // as field ids, so each descriptor can find its value.
            UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

            // Both formats are built from localized resource patterns, so date rendering follows
            // the resource bundle rather than a fixed pattern.
            Map<String, String> map = ParamsUtils.newParamsEntry(params, null,
                    new String[]{
                            "joblog.central.business.report.columns.reportname",
                            "joblog.central.business.report.columns.creationdate",
                            "joblog.central.business.report.columns.devices",
                            "joblog.central.business.report.columns.period"
                    },
                    new Format[]{
                            new SimpleDateFormat(propertyLocalizer.getResourceString("joblog.central.business.report.columns.format.mmddyyyyhhmm")),
                            new SimpleDateFormat(propertyLocalizer.getResourceString("joblog.central.business.report.columns.format.mmddyyyy"))
                    });

            // Job type and units type are stored as localized labels, looked up through StringIds,
            // rather than as raw enum names.
            map.put("joblog.central.business.report.columns.jobtype", 	propertyLocalizer.getResourceString(StringIds.id(params.getJobType())));
            map.put("joblog.central.business.report.columns.unitstype", propertyLocalizer.getResourceString(StringIds.id(params.getUnitsType())));

            // Sort settings are filled in only for Report-type reports. For other report types,
            // the sortby and sorttype descriptors that getParamsDescriptors always adds have no
            // value in this map.
            if ( JlmReportType.Report.equals( params.getReportType() ) ) {
                map.put("joblog.central.business.report.columns.sortby", propertyLocalizer.getResourceString(StringIds.sortBy(params.getSortBy())));
                map.put("joblog.central.business.report.columns.sorttype", propertyLocalizer.getResourceString(StringIds.sortTypeUser(params.getSortType())));
            }

            result.add(map);

        } else if (element.isChart()) {
            // getChartData returns one map holding the serialized chart model, or an empty map for
            // an unlisted job type.
            result.add(getChartData(parameters));
        }

        return result;
    }

    /**
     * Total row count for paging. An entry that is not a grid counts as 1. A null entry is treated
     * like a grid and falls through to the query.
     */
    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry reportContentEntry, ReportParameterValues parameters) {
        if (reportContentEntry != null && !reportContentEntry.isGrid()) {
            return Long.valueOf(1L);
        }
        // This stays null when parameters is null, so the method then returns null instead of a
        // count.
        List<Map<String, String>> list = null;
        if (parameters != null) {
            UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
            JobTypeEnum jobType = params.getJobType();
            if (jobType == null) {
                jobType = JobTypeEnum.All;
            }
            // Report type defaults to Analysis here and in the paged overload, so the count and
            // the pages use the same query type.
            JlmReportType reportType = params.getReportType();
            if (reportType == null){
                reportType = JlmReportType.Analysis;
            }
            try {
                if (params != null) {
                    // Only the "History" analysis type limits rows to the from/to period; any
                    // other value, or none, queries without date bounds.
                    if (params != null && params.getAnalysisType() != null && params.getAnalysisType().equals("History")) {
                        // Start, limit, columns and sort are all null, so the DAO returns the
                        // whole unpaged result, and its size is the total. For example, 250
                        // matching users give 250, or three pages of PAGE_SIZE 100.
                        list = reportDao.getList(params.getIds(),
                                UserTypeEnum.User,
                                jobType,
                                params.getFrom(),
                                params.getTo(),
                                null,
                                null,
                                reportType,
                                null,
                                null,
                                null
                            );
                    } else {
                        list = reportDao.getList(params.getIds(),
                                UserTypeEnum.User,
                                jobType,
                                null,
                                null,
                                null,
                                null,
                                reportType,
                                null,
                                null,
                                null
                            );
                    }
                }
            } catch (JlmException e) {
                // Both DAO exception types are rethrown unchecked, with the original as the cause.
                throw new RuntimeException(e);
            } catch (AbstractBaseException e) {
                throw new RuntimeException(e);
            }
        }
        Long result = null;
        if (list != null) {
            result = Long.valueOf(list.size());
        }
        return result;
    }

    /**
     * One grid page: start and limit go straight to the DAO, together with the chosen columns and
     * the sort settings. Unlike the total method, this one expects parameters to be non-null.
     */
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer start, Integer limit) {

        List<Map<String, String>> list = null;

        UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

        // Sort settings are read raw. They are defaulted below so that the DAO always receives
        // non-null sort arguments.
        JobTypeEnum jobType = params.getJobType();
        String sortBy = params.getSortBy();
        String sortType = params.getSortType();

        if ( jobType == null ) {
            jobType = JobTypeEnum.All;
        }

        if ( sortBy == null ) {
             sortBy = "asc";
        }

        if ( sortType == null  ) {
             sortType = "userLogin";
        }

        // Same Analysis fallback as getReportContentEntryDataTotal, so a page and the total count
        // query the same report type.
        JlmReportType reportType = params.getReportType();
        if (reportType == null) {
            reportType = JlmReportType.Analysis;
        }

        try {
            if (params != null) {
                // The History test and the date bounds match the total query, so the pages add up
                // to the count it reports.
                if (params != null && params.getAnalysisType() != null && params.getAnalysisType().equals("History")) {
                    list = reportDao.getList(params.getIds(),
                            UserTypeEnum.User,
                            jobType,
                            params.getFrom(),
                            params.getTo(),
                            start,
                            limit,
                            reportType,
                            getColumnPropertiesForDao(params, jobType),
                            sortBy,
                            sortType
                        );
                } else {
                    // Columns come from getColumnPropertiesForDao for the already defaulted job
                    // type, so the null branch there is not reached from here.
                    list = reportDao.getList(params.getIds(),
                            UserTypeEnum.User,
                            jobType,
                            null,
                            null,
                            start,
                            limit,
                            reportType,
                            getColumnPropertiesForDao(params, jobType),
                            sortBy,
                            sortType
                        );
                }
            }
        } catch (AbstractBaseException e) {
            // Only AbstractBaseException is caught here, and it is rethrown unchecked with the
            // original as the cause.
            throw new RuntimeException(e);
        }
        return list;
    }

    /**
     * Maps property ids to localized column headers for a job type. LinkedHashMap keeps insertion
     * order, so headers always run from the identity columns to the job-specific counters. An
     * unlisted job type yields an empty map.
     */
    private Map<String, String> getDefaultProperties(JobTypeEnum jobTypeEnum) {
        Map<String, String> res = new LinkedHashMap<>();
        switch (jobTypeEnum) {
        case All:
            // The first four entries (MAC address, serial number, user id, user type) are
            // identical in every case below.
            res.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.MacAddress"));
            res.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SerialNumber"));
            res.put(UsageProperties.UserId.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserId"));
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
        // These four job types fall through to one shared layout, matching
        // DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT_USER in content and order.
        case  Print:
        case  Copy:
        case  FaxIn:
        case Report:
            res.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.MacAddress"));
            res.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SerialNumber"));
            res.put(UsageProperties.UserId.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserId"));
            res.put(UsageProperties.UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));

            // Counters run simplex before duplex, color before mono, small before large, then the
            // totals.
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
        case DigitalSend:
            res.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.MacAddress"));
            res.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SerialNumber"));
            res.put(UsageProperties.UserId.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserId"));
            res.put(UsageProperties.UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));

            res.put(UsageProperties.Pc.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Pc"));
            res.put(UsageProperties.Email.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Email"));
            res.put(UsageProperties.Smb.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Smb"));
            res.put(UsageProperties.Ftp.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Ftp"));
            res.put(UsageProperties.Usb.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Usb"));
            // The property constant is WebDAV, but the resource key uses "WebDav"; the chart
            // labels use the same key.
            res.put(UsageProperties.WebDAV.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.WebDav"));
            res.put(UsageProperties.Digital.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Digital"));
            res.put(UsageProperties.Application.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Application"));
            res.put(UsageProperties.Others.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Others"));
            res.put(UsageProperties.GrandTotal.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"));
            break;
        case FaxOut:
            res.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.MacAddress"));
            res.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SerialNumber"));
            res.put(UsageProperties.UserId.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserId"));
            res.put(UsageProperties.UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));

            // FaxOut reports only one counter per user.
            res.put(UsageProperties.Amount.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Amount"));
            break;
        default:
            break;
        }
        return res;
    }

    /**
     * Builds the chart model for the chart entry. It fetches unpaged rows of the Chart report
     * type, turns each row into labelled ChartEntry values in a fixed order, and stores the
     * serialized model under the ChartModel key. Rows are appended one after another to a single
     * list, so two rows produce each label twice.
     */
    private Map<String, String> getChartData(ReportParameterValues parameters) {
        Map<String,String> map = new HashMap<>();
        List<ChartEntry> data = new ArrayList<>();
        List<Map<String, String>> list = null;


        // Parsed again here, independently of the caller's parse.
        UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        JobTypeEnum jobType = params.getJobType();

        if (jobType == null) {
            jobType = JobTypeEnum.All;
        }

        try {
            // The History check and date bounds match the grid queries, so the chart covers the
            // same period as the table.
            if (params != null && params.getAnalysisType() != null && params.getAnalysisType().equals("History")) {
                list = reportDao.getList(params.getIds(),
                        UserTypeEnum.User,
                        jobType,
                        params.getFrom(),
                        params.getTo(),
                        null, null, JlmReportType.Chart,
                        null, null, null
                    );
            } else {
                // Without History, the chart query has no date bounds. Paging, columns and sort
                // are null in both branches.
                list = reportDao.getList(params.getIds(),
                        UserTypeEnum.User,
                        jobType,
                        null,
                        null,
                        null, null, JlmReportType.Chart,
                        null, null, null
                    );
            }
        } catch (AbstractBaseException e) {
            // The trace is printed, then the exception is rethrown unchecked with the original as
            // the cause.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // The job type was defaulted to All above, so this switch cannot be null. An unlisted job
        // type leaves the map empty.
        switch(jobType) {
        case All:
            // Each row adds eight bars, one per job category. Values are parsed with Long.valueOf,
            // so a missing or non-integer string such as "3.5" makes the method throw
            // NumberFormatException.
            for (Map<String, String> dataMap:list) {
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintColor"),    Long.valueOf(dataMap.get(UsageProperties.PrintColor.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintMono"),     Long.valueOf(dataMap.get(UsageProperties.PrintMono.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyColor"),     Long.valueOf(dataMap.get(UsageProperties.CopyColor.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyMono"),      Long.valueOf(dataMap.get(UsageProperties.CopyMono.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxIn"),          Long.valueOf(dataMap.get(UsageProperties.FaxIn.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxOut"),         Long.valueOf(dataMap.get(UsageProperties.FaxOut.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DigitalSend"),    Long.valueOf(dataMap.get(UsageProperties.DigitalSend.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Report"),         Long.valueOf(dataMap.get(UsageProperties.Report.getId()))));
            }
            // For All, the category axis is labelled with the job type text; the other cases below
            // use the media type label.
            map.put(ReportContentEntry.EntryType.ChartModel.name(), chartModelFactory.newChartModel()
                    .addType(ChartType.Bar)
                    .addAxisNames(new AxisNames(
                                                propertyLocalizer.getResourceString("joblog.central.business.report.columns.jobtype"),
                                                propertyLocalizer.getResourceString("joblog.central.business.report.columns.impressions")
                                                ))
                    .addColor("value",COLOR)
                    .addChartEntries(data)
                    .toContentString());
            break;
        case Print:
        case Copy:
        case FaxIn:
        case Report:
            // Each row adds thirteen bars. The first ten counts are parsed without a null check,
            // while the three totals below fall back to 0 when absent.
            for (Map<String, String> dataMap:list) {
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorSmall"),    Long.valueOf(dataMap.get(UsageProperties.SimplexColorSmall.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorLarge"),    Long.valueOf(dataMap.get(UsageProperties.SimplexColorLarge.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoSmall"),     Long.valueOf(dataMap.get(UsageProperties.SimplexMonoSmall.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoLarge"),     Long.valueOf(dataMap.get(UsageProperties.SimplexMonoLarge.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorSmall"),    Long.valueOf(dataMap.get(UsageProperties.DuplexColorSmall.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorLarge"),    Long.valueOf(dataMap.get(UsageProperties.DuplexColorLarge.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoSmall"),     Long.valueOf(dataMap.get(UsageProperties.DuplexMonoSmall.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoLarge"),     Long.valueOf(dataMap.get(UsageProperties.DuplexMonoLarge.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothSmall"),     Long.valueOf(dataMap.get(UsageProperties.DuplexBothSmall.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothLarge"),     Long.valueOf(dataMap.get(UsageProperties.DuplexBothLarge.getId()))));
                // A missing total small count is charted as 0 rather than failing the parse.
                if(dataMap.get(UsageProperties.TotalSmall.getId())!=null){
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"),     Long.valueOf(dataMap.get(UsageProperties.TotalSmall.getId()))));
                }else{
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"),     Long.valueOf(0)));
                }
                // A present total large value is parsed as a float and rounded half up: "7.5"
                // becomes 8 and "7.4" becomes 7. A missing value is charted as 0.
                if(dataMap.get(UsageProperties.TotalLarge.getId())!=null){
                    // large-media totals may be fractional, so they are rounded for the chart
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"),     Long.valueOf(Math.round(Float.valueOf(dataMap.get(UsageProperties.TotalLarge.getId()))))));
                }else{
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"),     Long.valueOf(0)));
                }
                // Grand total is parsed as a whole number, so unlike total large it must not hold
                // a fraction.
                if(dataMap.get(UsageProperties.GrandTotal.getId())!=null){
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"),     Long.valueOf(dataMap.get(UsageProperties.GrandTotal.getId()))));
                }else{
                    data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"),     Long.valueOf(0)));
                }
            }
            // Same bar chart and color as the All case; only the category axis label differs.
            map.put(ReportContentEntry.EntryType.ChartModel.name(), chartModelFactory.newChartModel()
                    .addType(ChartType.Bar)
                    .addAxisNames(new AxisNames(
                                                propertyLocalizer.getResourceString("joblog.central.business.report.columns.mediatype"),
                                                propertyLocalizer.getResourceString("joblog.central.business.report.columns.impressions")
                                                ))
                    .addColor("value",COLOR)
                    .addChartEntries(data)
                    .toContentString());
            break;
        case DigitalSend:
            // Each row adds ten bars, one per send destination plus the grand total, all parsed
            // without a null fallback.
            for (Map<String,String>dataMap:list) {
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Pc"),       Long.valueOf(dataMap.get(UsageProperties.Pc.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Email"),    Long.valueOf(dataMap.get(UsageProperties.Email.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Smb"),      Long.valueOf(dataMap.get(UsageProperties.Smb.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Ftp"),      Long.valueOf(dataMap.get(UsageProperties.Ftp.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Usb"),      Long.valueOf(dataMap.get(UsageProperties.Usb.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.WebDav"),   Long.valueOf(dataMap.get(UsageProperties.WebDAV.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Digital"),  Long.valueOf(dataMap.get(UsageProperties.Digital.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Application"),Long.valueOf(dataMap.get(UsageProperties.Application.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Others"),   Long.valueOf(dataMap.get(UsageProperties.Others.getId()))));
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"),Long.valueOf(dataMap.get(UsageProperties.GrandTotal.getId()))));
            }
            map.put(ReportContentEntry.EntryType.ChartModel.name(), chartModelFactory.newChartModel()
                    .addType(ChartType.Bar)
                    .addAxisNames(new AxisNames(
                                                propertyLocalizer.getResourceString("joblog.central.business.report.columns.mediatype"),
                                                propertyLocalizer.getResourceString("joblog.central.business.report.columns.impressions")
                                                ))
                    .addColor("value",COLOR)
                    .addChartEntries(data)
                    .toContentString());

            break;
        case FaxOut:
            // One bar per row, all with the same Amount label; several rows give several bars of
            // that label.
            for (Map<String,String> dataMap:list){
                data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Amount"), Long.valueOf(dataMap.get(UsageProperties.Amount.getId()))));
            }
            // The FaxOut chart reuses the media type and impressions axis labels.
            map.put(ReportContentEntry.EntryType.ChartModel.name(), chartModelFactory.newChartModel()
                    .addType(ChartType.Bar)
                    .addAxisNames(new AxisNames(
                                                propertyLocalizer.getResourceString("joblog.central.business.report.columns.mediatype"),
                                                propertyLocalizer.getResourceString("joblog.central.business.report.columns.impressions")
                                                ))
                    .addColor("value", COLOR)
                    .addChartEntries(data)
                    .toContentString());
            break;
        default:
            break;
        }
        return map;
    }

    /**
     * Chooses the candidate column list for the job type and lets the parameters narrow it to the
     * columns to query. Callers pass a job type already defaulted to All, because switching on
     * null would throw NullPointerException. A job type with no case returns null.
     */
    private Collection<IProperty<?>> getColumnPropertiesForDao(UsageHistoryParameters historyParameters, JobTypeEnum jobType) {

        switch (jobType) {
        // Print, Copy, FaxIn and Report share one candidate list, mirroring getDefaultProperties.
        case All : return historyParameters.getProperties(DEFAULT_PROPERTIES_USER);
        case Print:
        case Copy:
        case FaxIn:
        case Report: return historyParameters.getProperties(DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT_USER);
        case DigitalSend : return historyParameters.getProperties(DEFAULT_PROPERTIES_DIGITALSEND_USER);
        case FaxOut : return historyParameters.getProperties(DEFAULT_PROPERTIES_FAXOUT_USER);

        }
        return null;
    }

    /**
     * Field descriptors for the parameters block, each pairing a resource key used as id with its
     * localized label. The seven base fields are always present; the period field is added only
     * for History analysis, the only case in which the queries apply a date range.
     */
    private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors(UsageHistoryParameters params) {
        List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<ReportContentEntry.FieldDescriptor>();
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.reportname", propertyLocalizer.getResourceString("joblog.central.business.report.columns.reportname")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.creationdate", propertyLocalizer.getResourceString("joblog.central.business.report.columns.creationdate")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.devices", propertyLocalizer.getResourceString("joblog.central.business.report.columns.devices")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.jobtype", propertyLocalizer.getResourceString("joblog.central.business.report.columns.jobtype")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.unitstype", propertyLocalizer.getResourceString("joblog.central.business.report.columns.unitstype")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.sortby", propertyLocalizer.getResourceString("joblog.central.business.report.columns.sortby")));
        descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.sorttype", propertyLocalizer.getResourceString("joblog.central.business.report.columns.sorttype")));
        // The constant is placed first in the comparison, so a null analysis type simply skips the
        // period field.
        if (params != null && "History".equals(params.getAnalysisType())) {
            descriptors.add(new ReportContentEntry.FieldDescriptor("joblog.central.business.report.columns.period", propertyLocalizer.getResourceString("joblog.central.business.report.columns.period")));
        }
        return descriptors;
    }

    /**
     * Returns the report type handed to the constructor, unchanged.
     */
    @Override
    public ReportType getReportType() {
        return reportType;
    }
}
