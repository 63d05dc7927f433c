/*
 * Serves digital-send job impression usage to the report generator, either as a bar chart or as a
 * paged table. Both methods read groupId, start and limit from the request map with defaults, and
 * query the injected analysis manager for DigitalSend jobs in impression units. getChartData turns
 * each row into ten entries, in a fixed order ending with the grand total, and builds a chart
 * model from them. getPagedData also accepts an optional period, then returns one paged query with
 * an unpaged count in a ListDTO. The only state is the two services set in the constructor.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.analysis;

import com.samsung.solution.app.joblogmgt.common.localapi.analysis.IJlmAnalysisCommonManager;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JlmReportType;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UsageProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis.IAnalysisManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis.ListDTO;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.solutionplatform.reportgenerator.AxisNames;
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.ChartType;
import net.obsalio.solutionplatform.reportgenerator.IChartModel;
import net.obsalio.solutionplatform.reportgenerator.IChartModelFactoryService;

import org.apache.commons.lang.ObjectUtils;

public class AnalysisDigitalSendUsageCommonManager implements IAnalysisManager {
   private IChartModelFactoryService chartModelFactory;
   /**
    * Every query here names DigitalSend jobs and impression units; the chart and table differ in
    * report type, dates and paging.
    */
   private IJlmAnalysisCommonManager jlmAnalysisCommonManager;

   /**
    * Colour for the series key "value" on the chart.
    */
   private static final Color COLOR = new Color(217, 241, 169);
   private static final String CHART_MODEL_ID = "chart_model";

   /**
    * The second argument becomes the analysis manager behind both queries.
    */
   public AnalysisDigitalSendUsageCommonManager(IChartModelFactoryService chartModelFactory, IJlmAnalysisCommonManager deviceAnalysisManagerImpl) {
      this.chartModelFactory = chartModelFactory;
      this.jlmAnalysisCommonManager = deviceAnalysisManagerImpl;
   }

   public IChartModel getChartData(Map<String, Object> parameters) {

      List<ChartEntry> data = new ArrayList<ChartEntry>();
      Map<String, String> map = new HashMap<String, String>();
      // Kept at -1 only when parameters is null; otherwise an absent groupId, start or limit
      // becomes 0, 0 or 10.
      Long deviceGroupId = -1L;
      Integer start = -1;
      Integer limit = -1;

      if (parameters != null) {
         // A missing key falls back to the default string, but a value that is not a number throws
         // NumberFormatException.
         deviceGroupId = Long.valueOf(ObjectUtils.toString(parameters.get("groupId"), "0"));

         start = Integer.valueOf(ObjectUtils.toString(parameters.get("start"), "0"));
         limit = Integer.valueOf(ObjectUtils.toString(parameters.get("limit"), "10"));
      }

      // No from or to is given, so the chart is not limited to a period.
      List<Map<String, String>> result = jlmAnalysisCommonManager.getList(deviceGroupId, null, JobTypeEnum.DigitalSend,
            IMarkerCounterUnit.UnitEnum.Impressions, null, null, start, limit, JlmReportType.Chart, null, null);

      // Ten entries per row, so three rows give 30 entries with ids repeating; if a row lacks a
      // key, Long.valueOf(null) throws NumberFormatException.
      for (Map<String, String> dataMap : result) {
         data.add(new ChartEntry(UsageProperties.Pc.getId(), Long.valueOf(dataMap.get(UsageProperties.Pc.getId()))));
         data.add(new ChartEntry(UsageProperties.Email.getId(), Long.valueOf(dataMap.get(UsageProperties.Email.getId()))));
         data.add(new ChartEntry(UsageProperties.Smb.getId(), Long.valueOf(dataMap.get(UsageProperties.Smb.getId()))));
         data.add(new ChartEntry(UsageProperties.Ftp.getId(), Long.valueOf(dataMap.get(UsageProperties.Ftp.getId()))));
         data.add(new ChartEntry(UsageProperties.Usb.getId(), Long.valueOf(dataMap.get(UsageProperties.Usb.getId()))));
         data.add(new ChartEntry(UsageProperties.WebDAV.getId(), Long.valueOf(dataMap.get(UsageProperties.WebDAV.getId()))));
         data.add(new ChartEntry(UsageProperties.Digital.getId(), Long.valueOf(dataMap.get(UsageProperties.Digital.getId()))));
         data.add(new ChartEntry(UsageProperties.Application.getId(), Long.valueOf(dataMap.get(UsageProperties.Application.getId()))));
         data.add(new ChartEntry(UsageProperties.Others.getId(), Long.valueOf(dataMap.get(UsageProperties.Others.getId()))));
         data.add(new ChartEntry(UsageProperties.GrandTotal.getId(), Long.valueOf(dataMap.get(UsageProperties.GrandTotal.getId()))));
      }

      // The built chart is stored as its content string under the single key CHART_MODEL_ID.
      map.put(
            CHART_MODEL_ID,
            chartModelFactory.newChartModel().addType(ChartType.Bar).addAxisNames(new AxisNames("Media Type", "Impressions")).addColor("value", COLOR)
                  .addChartEntries(data).toContentString());

      // A fresh model is parsed from that stored string and returned.
      return chartModelFactory.newChartModel(map.get(CHART_MODEL_ID));
   }

   @SuppressWarnings("unchecked")
   public ListDTO getPagedData(Map<String, Object> parameters) {
      Calendar from = null;
      Calendar to = null;
      Long deviceGroupId = -1L;
      Integer start = -1;
      Integer limit = -1;

      if (parameters != null) {
         // Only a period key creates the calendars; otherwise from and to stay null and the query
         // is unbounded in time.
         if (parameters.containsKey("period")) {
            from = Calendar.getInstance();
            to = Calendar.getInstance();

            // The period value is cast to Map and its bounds to String, so other types throw
            // ClassCastException.
            Map<String, Object> period = (Map) parameters.get("period");

            // Each end defaults to the current time, so a period holding only to starts now.
            if (period.containsKey("from")) {
               from.setTimeInMillis(new Long((String) period.get("from")));
            }

            if (period.containsKey("to")) {
               to.setTimeInMillis(new Long((String) period.get("to")));
            }
         }
         deviceGroupId = Long.valueOf(ObjectUtils.toString(parameters.get("groupId"), "0"));

         start = Integer.valueOf(ObjectUtils.toString(parameters.get("start"), "0"));
         limit = Integer.valueOf(ObjectUtils.toString(parameters.get("limit"), "10"));
      }

      // Paged query: the rows for this page within the date bounds.
      List<Map<String, String>> result = jlmAnalysisCommonManager.getList(deviceGroupId, null, JobTypeEnum.DigitalSend,
            IMarkerCounterUnit.UnitEnum.Impressions, from, to, start, limit, JlmReportType.Analysis, null, null);

      // The total is the count of all matching rows, read without paging. The page index is
      // start/limit, e.g. 40/20 gives 2; limit 0 throws ArithmeticException.
      long total = jlmAnalysisCommonManager.getList(deviceGroupId, null, JobTypeEnum.DigitalSend,
            IMarkerCounterUnit.UnitEnum.Impressions, from, to, null, null, JlmReportType.Analysis, null, null).size();
      // If parameters was null, start and limit are -1 and the ListDTO gets page 0 and size 0.
      return ListDTO.newInstance(result, total, start != -1 && limit != -1 ? start / limit : 0, limit != -1 ? limit : 0);
   }
}
