/*
 * Produces the job-log usage report for the report generator: it declares the report's sections,
 * then supplies the title text, the parameter summary, a bar chart and paged grid rows. Every
 * public method parses the same custom report parameter string into a UsageHistoryParameters
 * object on each call, so no per-report state is kept between calls; only the injected DAO, chart
 * factory and localizer are shared. The job type picks the column set, the grid headers and the
 * chart bars, and a missing job type falls back to All everywhere. When the analysis type equals
 * "History", queries are bounded by the from/to period; otherwise the period arguments are passed
 * as null.
 */
package com.samsung.solution.app.joblogmgt.central.business.analysis.deviceusage;

import static com.samsung.solution.app.joblogmgt.common.localapi.report.UsageProperties.*;
import static net.obsalio.devicemanagement.properties.IDeviceProperties.MacAddress;
import static net.obsalio.devicemanagement.properties.IDeviceProperties.SerialNumber;

import com.samsung.solution.app.joblogmgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.joblogmgt.central.dao.analysis.AnalysisDao;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JlmReportType;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.report.ParamsUtils;
import com.samsung.solution.app.joblogmgt.common.localapi.report.StringIds;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UsageHistoryParameters;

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

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;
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
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.EntryType;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;

/**
 * Holds only final collaborators and constants, so one instance can serve repeated calls; all
 * report settings arrive through the ReportParameterValues argument of each method.
 */
public class JlmUsageDataProvider implements IReportDataProvider {

  /**
   * Fill colour for the "value" series of every bar chart built in getChartData, whatever the job
   * type.
   */
  private static final Color COLOR = new Color(217, 241, 169);
  /**
   * Row count passed, together with true, to each Grid entry created in getReportContentEntries.
   */
  private static final int PAGE_SIZE = 100;
  private final ReportType reportType;
  private final AnalysisDao analysisDao;
  private final IChartModelFactoryService chartModelFactory;
  private final PropertyLocalizer propertyLocalizer;
  /**
   * Candidate DAO columns for the All job type. The order matches the All branch of
   * getDefaultProperties, and getColumnPropertiesForDao hands this list to
   * UsageHistoryParameters.getProperties.
   */
  private static final List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(MacAddress, SerialNumber, UserId, UserType, PrintColor, PrintMono,
      CopyColor, CopyMono, FaxIn, FaxOut, DigitalSend, Report);
  /**
   * Shared column list for the Print, Copy, FaxIn and Report job types: the four identity columns,
   * then the simplex/duplex colour/mono small/large counters and the totals.
   */
  private static final List<IProperty<?>> DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT = Arrays.asList(MacAddress, SerialNumber, UserId, UserType,
      SimplexColorSmall, SimplexColorLarge, SimplexMonoSmall, SimplexMonoLarge, DuplexColorSmall, DuplexColorLarge, DuplexMonoSmall, DuplexMonoLarge,
      DuplexBothSmall, DuplexBothLarge, TotalSmall, TotalLarge, GrandTotal);
  /**
   * Column list for DigitalSend: the identity columns, one column per send destination, then
   * GrandTotal.
   */
  private static final List<IProperty<?>> DEFAULT_PROPERTIES_DIGITALSEND = Arrays.asList(MacAddress, SerialNumber, UserId, UserType, Pc, Email, Smb, Ftp,
      Usb, WebDAV, Digital, Application, Others, GrandTotal);
  /**
   * Column list for FaxOut: the identity columns plus a single Amount column.
   */
  private static final List<IProperty<?>> DEFAULT_PROPERTIES_FAXOUT = Arrays.asList(MacAddress, SerialNumber, UserId, UserType, Amount);

  /**
   * Stores the collaborators as given, without checking them; the report type is returned
   * unchanged by getReportType.
   */
  public JlmUsageDataProvider(ReportType reportType, AnalysisDao analysisDao, IChartModelFactoryService chartModelFactory,
                              PropertyLocalizer propertyLocalizer) {
    this.reportType = reportType;
    this.analysisDao = analysisDao;
    this.chartModelFactory = chartModelFactory;
    this.propertyLocalizer = propertyLocalizer;
  }

  /**
   * Declares the report layout in display order: Title, Parameters, Chart, then one Grid whose
   * headers depend on the job type. Only the Parameters and Grid entries carry field descriptors;
   * the data for each entry is fetched later through the getReportContentEntryData overloads.
   */
  @Override
  public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
    // The custom parameter must be present, because its string value is read without a null check
    // and parsed into the usage parameters.
    UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
    List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
    elements.add(new ReportContentEntry(EntryType.Title.name()));
    // The parameter summary's fields come from getParamsDescriptors, which adds the period field
    // only for History analyses.
    elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors(params)));
    // The Chart entry has no descriptors; its content is the chart model string that getChartData
    // produces.
    elements.add(new ReportContentEntry(EntryType.Chart.name()));

    // A null job type is treated as All, which is the same default the title, row count, grid rows
    // and chart use, so all sections describe the same data.
    JobTypeEnum jobType = params.getJobType();
    if (jobType == null) {
      jobType = JobTypeEnum.All;
    }

    switch (jobType) {
      case All:
        // The user-chosen column ids are localized against the default id-to-label map for the job
        // type. Every listed case differs only in the job type it passes to getDefaultProperties.
        elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(),
            getDefaultProperties(JobTypeEnum.All)), true, PAGE_SIZE));
        break;
      case Print:
        elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(),
            getDefaultProperties(JobTypeEnum.Print)), true, PAGE_SIZE));
        break;
      case Copy:
        elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(),
            getDefaultProperties(JobTypeEnum.Copy)), true, PAGE_SIZE));
        break;
      case FaxIn:
        elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(),
            getDefaultProperties(JobTypeEnum.FaxIn)), true, PAGE_SIZE));
        break;
      case FaxOut:
        elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(),
            getDefaultProperties(JobTypeEnum.FaxOut)), true, PAGE_SIZE));
        break;
      case DigitalSend:
        elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(),
            getDefaultProperties(JobTypeEnum.DigitalSend)), true, PAGE_SIZE));
        break;
      case Report:
        elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(),
            getDefaultProperties(JobTypeEnum.Report)), true, PAGE_SIZE));
        break;
      default:
    }
    return elements;
  }

  /**
   * Non-paged data for the header sections. A title gives one map holding the localized title, a
   * parameters entry gives one map of summary values, and a chart gives one map holding the chart
   * model. Any other entry, including a grid, returns an empty list; grid rows come from the paged
   * overload.
   */
  @Override
  public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
    List<Map<String, String>> result = new ArrayList<Map<String, String>>();

    if (element.isTitle()) {
      UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
      Map<String, String> map = new HashMap<String, String>();
      JobTypeEnum jobType = params.getJobType();
      if (jobType == null) {
        jobType = JobTypeEnum.All;
      }
      // The title resource key follows the job type after the null-to-All default, so a request
      // with no job type gets the all-usage title.
      switch (jobType) {
        case All:
          map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.allusage"));
          break;
        case Print:
          map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.printusage"));
          break;
        case Copy:
          map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.copyusage"));
          break;
        case FaxIn:
          map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.faxinusage"));
          break;
        case FaxOut:
          map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.faxoutusage"));
          break;
        case DigitalSend:
          map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.digitalsendusage"));
          break;
        case Report:
          map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.reportusage"));
          break;
        default:
      }
      result.add(map);
    } else if (element.isParameters()) {
      UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

      // The four keys name the summary values to fill from params. The two date formats are built
      // from localized patterns, one with time of day and one date-only; how ParamsUtils pairs
      // them with the keys happens inside that utility.
      Map<String, String> map = ParamsUtils.newParamsEntry(params, null, new String[] { "joblog.central.business.report.columns.reportname",
          "joblog.central.business.report.columns.creationdate", "joblog.central.business.report.columns.devices",
          "joblog.central.business.report.columns.period" }, new Format[] {
          new SimpleDateFormat(propertyLocalizer.getResourceString("joblog.central.business.report.columns.format.mmddyyyyhhmm")),
          new SimpleDateFormat(propertyLocalizer.getResourceString("joblog.central.business.report.columns.format.mmddyyyy")) });

      // The job type and unit type labels are looked up from the raw values in params, not from
      // the All/Impressions defaults that the other methods apply.
      map.put("joblog.central.business.report.columns.jobtype",
          propertyLocalizer.getResourceString(StringIds.id(params.getJobType())));
      map.put("joblog.central.business.report.columns.unitstype",
          propertyLocalizer.getResourceString(StringIds.id(params.getUnitsType())));
      result.add(map);
    } else if (element.isChart()) {
      result.add(getChartData(parameters));
    }

    return result;
  }

  /**
   * Row count used for paging. For a null or Grid entry it counts the rows of a full, unpaged DAO
   * query; any other entry counts as exactly one row.
   */
  @Override
  public Long getReportContentEntryDataTotal(ReportContentEntry reportContentEntry, ReportParameterValues parameters) {
    // Reads as "entry is non-null and not a grid". For example, a Chart entry returns 1 here
    // without touching the DAO.
    if (!(reportContentEntry == null || reportContentEntry.isGrid() == true)) {
      return 1L;
    }

    // Stays null when parameters is null, so the method then returns null rather than zero.
    List<Map<String, String>> list = null;
    if (parameters != null) {
      UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
      JobTypeEnum jobType = params.getJobType();
      if (jobType == null) {
        jobType = JobTypeEnum.All;
      }

      // Counts are queried in Impressions when no unit type is given, the same default used by the
      // paged rows and the chart.
      UnitEnum unitType = params.getUnitsType();
      if (unitType == null) {
        unitType = UnitEnum.Impressions;
      }

      try {
        if (params != null) {
          // Only the exact string "History" enables the from/to period. Any other value, or null,
          // queries without period bounds.
          if (params != null && params.getAnalysisType() != null && params.getAnalysisType().equals("History")) {
            // Paging and sort arguments are null and the report type is fixed to Analysis, so the
            // DAO returns every matching row and the count is simply the list size.
            list = analysisDao.getList(params.getDeviceGroupId(), params.getDeviceIds(), jobType, unitType, params.getFrom(), params.getTo(), null, null,
                JlmReportType.Analysis, null, null, null, null, null);
          } else {
            list = analysisDao.getList(params.getDeviceGroupId(), params.getDeviceIds(), jobType, unitType, null, null, null, null, JlmReportType.Analysis,
                null, null, null, null, null);
          }
        }
      } catch (Exception e) {
        // Checked DAO failures are rethrown unchecked, because the interface method declares no
        // checked exceptions.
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
   * Fetches one page of grid rows. start and limit go straight to the DAO together with the
   * selected columns and the sort settings from params. The defaults applied below keep the DAO
   * from receiving a null job type, report type, sort field or unit type.
   */
  @Override
  public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer start, Integer limit) {
    List<Map<String, String>> list = null;

    UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
    JobTypeEnum jobType = params.getJobType();
    // Unlike the row count, which always queries with Analysis, this method takes the report type
    // from params and falls back to Report.
    JlmReportType reportType = params.getReportType();
    String sortBy = params.getSortBy();
    String sortType = params.getSortType();

    if (jobType == null) {
      jobType = JobTypeEnum.All;
    }
    
    if(reportType == null){
    	reportType = JlmReportType.Report;
    }
    
    // These defaults are used as written: "asc" for sortBy and "serial" for sortType.
    // params.getSort() and params.isAsc() are passed separately and are not defaulted.
    if(sortBy == null){
    	sortBy = "asc";
    }
    
    if(sortType == null){
    	sortType = "serial";
    }

    UnitEnum unitType = params.getUnitsType();
    if (unitType == null) {
      unitType = UnitEnum.Impressions;
    }
    
    try {
      if (params != null && params.getAnalysisType() != null && params.getAnalysisType().equals("History")) {
        // In a History analysis the period bounds are included. The column list depends on the
        // defaulted job type, so a request with no job type gets the All columns.
        list = analysisDao.getList(params.getDeviceGroupId(), params.getDeviceIds(), jobType, unitType, params.getFrom(), params.getTo(), start, limit,
            reportType, getColumnPropertiesForDao(params, jobType), sortBy, sortType, params.getSort(), params.isAsc());
      } else {
        list = analysisDao.getList(params.getDeviceGroupId(), params.getDeviceIds(), jobType, unitType, null, null, start, limit, reportType,
            getColumnPropertiesForDao(params, jobType), sortBy, sortType, params.getSort(), params.isAsc());
      }
      return list;

    } catch (Exception e) {
      // Any exception from building the column list or from the DAO is wrapped as a
      // RuntimeException.
      throw new RuntimeException(e);
    }
  }

  /**
   * Builds the ordered map from column id to localized header that getLocalizedDescriptors uses as
   * defaults. LinkedHashMap keeps insertion order, so headers appear in the order written here. A
   * job type not covered below yields an empty map.
   */
  private Map<String, String> getDefaultProperties(JobTypeEnum jobTypeEnum) {
    Map<String, String> res = new LinkedHashMap<String, String>();
    switch (jobTypeEnum) {
      case All:
        res.put(MacAddress.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.MacAddress"));
        res.put(SerialNumber.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SerialNumber"));
        res.put(UserId.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserId"));
        res.put(UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));
        res.put(PrintColor.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintColor"));
        res.put(PrintMono.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintMono"));
        res.put(CopyColor.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyColor"));
        res.put(CopyMono.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyMono"));
        res.put(FaxIn.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxIn"));
        res.put(FaxOut.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxOut"));
        res.put(DigitalSend.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DigitalSend"));
        res.put(Report.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Report"));
        break;
      case Print:
      // Print, Copy, FaxIn and Report fall through to the same media-size column set, matching
      // DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT.
      case Copy:
      case FaxIn:
      case Report:
        res.put(MacAddress.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.MacAddress"));
        res.put(SerialNumber.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SerialNumber"));
        res.put(UserId.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserId"));
        res.put(UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));
        res.put(SimplexColorSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorSmall"));
        res.put(SimplexColorLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorLarge"));
        res.put(SimplexMonoSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoSmall"));
        res.put(SimplexMonoLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoLarge"));
        res.put(DuplexColorSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorSmall"));
        res.put(DuplexColorLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorLarge"));
        res.put(DuplexMonoSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoSmall"));
        res.put(DuplexMonoLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoLarge"));
        res.put(DuplexBothSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothSmall"));
        res.put(DuplexBothLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothLarge"));
        res.put(TotalSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"));
        res.put(TotalLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"));
        res.put(GrandTotal.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"));
        break;
      case FaxOut:
        res.put(MacAddress.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.MacAddress"));
        res.put(SerialNumber.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SerialNumber"));
        res.put(UserId.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserId"));
        res.put(UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));
        res.put(Amount.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Amount"));
        break;
      case DigitalSend:
        res.put(MacAddress.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.MacAddress"));
        res.put(SerialNumber.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SerialNumber"));
        res.put(UserId.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserId"));
        res.put(UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));
        res.put(Pc.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Pc"));
        res.put(Email.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Email"));
        res.put(Smb.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Smb"));
        res.put(Ftp.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Ftp"));
        res.put(Usb.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Usb"));
        // The property constant is WebDAV, while its resource key ends in "WebDav"; the chart uses
        // the same key, so grid header and bar label agree.
        res.put(WebDAV.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.WebDav"));
        res.put(Digital.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Digital"));
        res.put(Application.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Application"));
        res.put(Others.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Others"));
        res.put(GrandTotal.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"));
        break;
      default:
    }
    return res;
  }

  /**
   * Fetches the rows with report type Chart and no paging, then appends one bar per counter column
   * for each row, in the order written. Two returned rows under All therefore give sixteen bars,
   * because each row contributes eight. The bars are rendered as a bar chart model string stored
   * under the ChartModel key.
   */
  private Map<String, String> getChartData(ReportParameterValues parameters) {
    Map<String, String> map = new HashMap<>();
    List<ChartEntry> data = new ArrayList<>();
    List<Map<String, String>> list = null;

    // Parsed again here because this is reached only through getReportContentEntryData, which
    // passes the raw values rather than the parsed parameters.
    UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

    JobTypeEnum jobType = params.getJobType();
    if (jobType == null) {
      jobType = JobTypeEnum.All;
    }
    UnitEnum unitType = params.getUnitsType();
    if (unitType == null) {
      unitType = UnitEnum.Impressions;
    }

    try {
      if (params != null && params.getAnalysisType() != null && params.getAnalysisType().equals("History")) {
        list = analysisDao.getList(params.getDeviceGroupId(), params.getDeviceIds(), jobType, unitType, params.getFrom(), params.getTo(), null, null,
            JlmReportType.Chart, null, null, null, null, null);
      } else {
        list = analysisDao.getList(params.getDeviceGroupId(), params.getDeviceIds(), jobType, unitType, null, null, null, null, JlmReportType.Chart,
            null, null, null, null, null);
      }
    } catch (JlmException e) {
      throw new RuntimeException(e);
    }

    // A job type not handled below leaves the map empty, so the chart entry's data map has no
    // ChartModel key.
    switch (jobType) {
      case All:
        for (Map<String, String> dataMap : list) {
          // Each value is parsed with Long.valueOf(String), so a missing or non-integer value in a
          // row throws NumberFormatException; only the three total columns in the media-size
          // branch fall back to zero.
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintColor"), Long.valueOf(dataMap
              .get(PrintColor.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintMono"), Long.valueOf(dataMap
              .get(PrintMono.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyColor"), Long.valueOf(dataMap
              .get(CopyColor.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyMono"), Long.valueOf(dataMap
              .get(CopyMono.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxIn"), Long.valueOf(dataMap.get(FaxIn
              .getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxOut"), Long.valueOf(dataMap.get(FaxOut
              .getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DigitalSend"), Long.valueOf(dataMap
              .get(DigitalSend.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Report"), Long.valueOf(dataMap.get(Report
              .getId()))));
        }
        // In the All chart the x axis is labelled with the job-type caption and the y axis with
        // the impressions caption; every series named "value" is drawn in COLOR.
        map.put(EntryType.ChartModel.name(),
            chartModelFactory
                .newChartModel()
                .addType(ChartType.Bar)
                .addAxisNames(
                    new AxisNames(propertyLocalizer.getResourceString("joblog.central.business.report.columns.jobtype"), propertyLocalizer
                        .getResourceString("joblog.central.business.report.columns.impressions"))).addColor("value", COLOR).addChartEntries(data)
                .toContentString());
        break;
      case Print:
      case Copy:
      case FaxIn:
      case Report:
        for (Map<String, String> dataMap : list) {
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorSmall"), Long.valueOf(dataMap
              .get(SimplexColorSmall.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorLarge"), Long.valueOf(dataMap
              .get(SimplexColorLarge.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoSmall"), Long.valueOf(dataMap
              .get(SimplexMonoSmall.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoLarge"), Long.valueOf(dataMap
              .get(SimplexMonoLarge.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorSmall"), Long.valueOf(dataMap
              .get(DuplexColorSmall.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorLarge"), Long.valueOf(dataMap
              .get(DuplexColorLarge.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoSmall"), Long.valueOf(dataMap
              .get(DuplexMonoSmall.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoLarge"), Long.valueOf(dataMap
              .get(DuplexMonoLarge.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothSmall"), Long.valueOf(dataMap
              .get(DuplexBothSmall.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothLarge"), Long.valueOf(dataMap
              .get(DuplexBothLarge.getId()))));
          // A missing TotalSmall value becomes a zero bar, so the chart always has the same number
          // of bars per row.
          if(dataMap.get(TotalSmall.getId()) != null) {
            data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"), Long.valueOf(dataMap
              .get(TotalSmall.getId()))));
          } else {
            data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"), Long.valueOf(0)));
          }
          if(dataMap.get(TotalLarge.getId()) != null) {
            // TotalLarge may hold a fraction, so it is parsed as a float and rounded to the
            // nearest whole number: "12.5" becomes 13 and "7.4" becomes 7.
            data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"), Long.valueOf(Math.round(Float.valueOf(dataMap
              .get(TotalLarge.getId()))))));
          } else {
            data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"), Long.valueOf(0)));
          }
          // A missing GrandTotal value is likewise charted as zero.
          if(dataMap.get(GrandTotal.getId()) != null) {
            data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"), Long.valueOf(dataMap
              .get(GrandTotal.getId()))));
          } else {
            data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"), Long.valueOf(0)));
          }
        }
        // The media-size chart labels its x axis with the media-type caption instead of the
        // job-type caption used for All.
        map.put(EntryType.ChartModel.name(),
            chartModelFactory
                .newChartModel()
                .addType(ChartType.Bar)
                .addAxisNames(
                    new AxisNames(propertyLocalizer.getResourceString("joblog.central.business.report.columns.mediatype"), propertyLocalizer
                        .getResourceString("joblog.central.business.report.columns.impressions"))).addColor("value", COLOR).addChartEntries(data)
                .toContentString());
        break;
      case FaxOut:
        // FaxOut yields a single Amount bar per returned row.
        for (Map<String, String> dataMap : list) {
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Amount"), Long.valueOf(dataMap.get(Amount
              .getId()))));
        }
        map.put(EntryType.ChartModel.name(),
            chartModelFactory
                .newChartModel()
                .addType(ChartType.Bar)
                .addAxisNames(
                    new AxisNames(propertyLocalizer.getResourceString("joblog.central.business.report.columns.mediatype"), propertyLocalizer
                        .getResourceString("joblog.central.business.report.columns.impressions"))).addColor("value", COLOR).addChartEntries(data)
                .toContentString());
        break;
      case DigitalSend:
        // DigitalSend charts one bar per destination plus GrandTotal, with no null fallback, so
        // each of these values must be present and integral.
        for (Map<String, String> dataMap : list) {
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Pc"), Long.valueOf(dataMap.get(Pc.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Email"), Long.valueOf(dataMap.get(Email
              .getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Smb"), Long.valueOf(dataMap.get(Smb.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Ftp"), Long.valueOf(dataMap.get(Ftp.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Usb"), Long.valueOf(dataMap.get(Usb.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.WebDav"), Long.valueOf(dataMap.get(WebDAV
              .getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Digital"), Long.valueOf(dataMap
              .get(Digital.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Application"), Long.valueOf(dataMap
              .get(Application.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Others"), Long.valueOf(dataMap
              .get(Others.getId()))));
          data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"), Long.valueOf(dataMap
              .get(GrandTotal.getId()))));
        }
        map.put(EntryType.ChartModel.name(),
            chartModelFactory
                .newChartModel()
                .addType(ChartType.Bar)
                .addAxisNames(
                    new AxisNames(propertyLocalizer.getResourceString("joblog.central.business.report.columns.mediatype"), propertyLocalizer
                        .getResourceString("joblog.central.business.report.columns.impressions"))).addColor("value", COLOR).addChartEntries(data)
                .toContentString());
        break;
      default:
        break;
    }
    return map;
  }

  /**
   * Chooses the candidate column list for the job type and lets
   * UsageHistoryParameters.getProperties derive the columns passed to the DAO from it. A job type
   * not covered by a case returns null.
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
      default:
    }
    return null;
  }

  /**
   * Field descriptors for the parameter summary, each pairing a resource key with its localized
   * label. The keys match those written into the parameter data map, so the generator can pair
   * labels with values.
   */
  private List<FieldDescriptor> getParamsDescriptors(UsageHistoryParameters params) {
    List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
    descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.reportname", propertyLocalizer
        .getResourceString("joblog.central.business.report.columns.reportname")));
    descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.creationdate", propertyLocalizer
        .getResourceString("joblog.central.business.report.columns.creationdate")));
    descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.devices", propertyLocalizer
        .getResourceString("joblog.central.business.report.columns.devices")));
    descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.jobtype", propertyLocalizer
        .getResourceString("joblog.central.business.report.columns.jobtype")));
    descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.unitstype", propertyLocalizer
        .getResourceString("joblog.central.business.report.columns.unitstype")));
    descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.sortby", propertyLocalizer
        .getResourceString("joblog.central.business.report.columns.sortby")));
    descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.sorttype", propertyLocalizer
        .getResourceString("joblog.central.business.report.columns.sorttype")));
    // The period row is listed only for History analyses, the same condition under which queries
    // are bounded by from/to.
    if (params != null && params.getAnalysisType() != null && params.getAnalysisType().equals("History")) {
      descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.period", propertyLocalizer
          .getResourceString("joblog.central.business.report.columns.period")));
    }
    return descriptors;
  }

  /**
   * Returns the report type supplied to the constructor, not the JlmReportType read from the
   * parameters.
   */
  @Override
  public ReportType getReportType() {
    return reportType;
  }
}
