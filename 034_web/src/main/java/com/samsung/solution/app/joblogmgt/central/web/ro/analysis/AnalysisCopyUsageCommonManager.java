/*
 * Serves copy-job impression usage to the report generator, either as a bar chart or as a paged
 * table. Both methods turn the request keys groupId, start and limit into numbers with defaults,
 * and query the injected analysis manager for Copy jobs counted in impressions. getChartData
 * flattens each returned row into chart entries and passes them to the chart model factory.
 * getPagedData can also read a period, then wraps one paged query and one unpaged count in a
 * ListDTO. No state is kept between calls apart from the two services set in the constructor.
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

public class AnalysisCopyUsageCommonManager implements IAnalysisManager {
   /**
    * Used twice in getChartData: once to build and serialize the chart, then again to rebuild a
    * model from that string.
    */
   private IChartModelFactoryService chartModelFactory;
   /**
    * Source of all usage rows; every query here asks for Copy jobs in impression units and differs
    * only in period, paging and report type.
    */
   private IJlmAnalysisCommonManager jlmAnalysisCommonManager;

   /**
    * Colour given to the series key "value" in every chart this class builds.
    */
   private static final Color COLOR = new Color(217, 241, 169);
   private static final String CHART_MODEL_ID = "chart_model";

   /**
    * The second argument is stored as the analysis manager that both query methods use.
    */
   public AnalysisCopyUsageCommonManager(IChartModelFactoryService chartModelFactory, IJlmAnalysisCommonManager deviceAnalysisManagerImpl) {
      this.chartModelFactory = chartModelFactory;
      this.jlmAnalysisCommonManager = deviceAnalysisManagerImpl;
   }

   public IChartModel getChartData(Map<String, Object> parameters) {

      List<ChartEntry> data = new ArrayList<ChartEntry>();
      Map<String, String> map = new HashMap<String, String>();
      // These -1 values reach the query only when parameters is null; a non-null map gives 0, 0
      // and 10 for any absent key instead.
      Long deviceGroupId = -1L;
      Integer start = -1;
      Integer limit = -1;

      if (parameters != null) {
         // ObjectUtils.toString returns the fallback for a missing or null value and toString()
         // otherwise, so a non-numeric groupId throws NumberFormatException here.
         deviceGroupId = Long.valueOf(ObjectUtils.toString(parameters.get("groupId"), "0"));

         start = Integer.valueOf(ObjectUtils.toString(parameters.get("start"), "0"));
         limit = Integer.valueOf(ObjectUtils.toString(parameters.get("limit"), "10"));
      }

      // Chart queries pass no date range, so the chart covers all periods, while start and limit
      // still page the rows.
      List<Map<String, String>> result = jlmAnalysisCommonManager.getList(deviceGroupId, null, JobTypeEnum.Copy,
            IMarkerCounterUnit.UnitEnum.Impressions, null, null, start, limit, JlmReportType.Chart, null, null);

      // Each row adds thirteen entries in this fixed order, so two rows give 26 entries with
      // repeated ids; a row missing any key throws NumberFormatException because Long.valueOf
      // receives null.
      for (Map<String, String> dataMap : result) {
         data.add(new ChartEntry(UsageProperties.SimplexColorSmall.getId(), Long.valueOf(dataMap.get(UsageProperties.SimplexColorSmall.getId()))));
         data.add(new ChartEntry(UsageProperties.SimplexColorLarge.getId(), Long.valueOf(dataMap.get(UsageProperties.SimplexColorLarge.getId()))));
         data.add(new ChartEntry(UsageProperties.SimplexMonoSmall.getId(), Long.valueOf(dataMap.get(UsageProperties.SimplexMonoSmall.getId()))));
         data.add(new ChartEntry(UsageProperties.SimplexMonoLarge.getId(), Long.valueOf(dataMap.get(UsageProperties.SimplexMonoLarge.getId()))));
         data.add(new ChartEntry(UsageProperties.DuplexColorSmall.getId(), Long.valueOf(dataMap.get(UsageProperties.DuplexColorSmall.getId()))));
         data.add(new ChartEntry(UsageProperties.DuplexColorLarge.getId(), Long.valueOf(dataMap.get(UsageProperties.DuplexColorLarge.getId()))));
         data.add(new ChartEntry(UsageProperties.DuplexMonoSmall.getId(), Long.valueOf(dataMap.get(UsageProperties.DuplexMonoSmall.getId()))));
         data.add(new ChartEntry(UsageProperties.DuplexMonoLarge.getId(), Long.valueOf(dataMap.get(UsageProperties.DuplexMonoLarge.getId()))));
         data.add(new ChartEntry(UsageProperties.DuplexBothSmall.getId(), Long.valueOf(dataMap.get(UsageProperties.DuplexBothSmall.getId()))));
         data.add(new ChartEntry(UsageProperties.DuplexBothLarge.getId(), Long.valueOf(dataMap.get(UsageProperties.DuplexBothLarge.getId()))));
         data.add(new ChartEntry(UsageProperties.TotalSmall.getId(), Long.valueOf(dataMap.get(UsageProperties.TotalSmall.getId()))));
         data.add(new ChartEntry(UsageProperties.TotalLarge.getId(), Long.valueOf(dataMap.get(UsageProperties.TotalLarge.getId()))));
         data.add(new ChartEntry(UsageProperties.GrandTotal.getId(), Long.valueOf(dataMap.get(UsageProperties.GrandTotal.getId()))));
      }
      
      // The map holds only this one entry: the bar chart with axis labels, colour and entries,
      // serialized by toContentString.
      map.put(
            CHART_MODEL_ID,
            chartModelFactory.newChartModel().addType(ChartType.Bar).addAxisNames(new AxisNames("Media Type", "Impressions")).addColor("value", COLOR)
                  .addChartEntries(data).toContentString());

      // The caller gets a model the factory rebuilds from that content string, not the builder
      // instance itself.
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
         // Without a period key both dates stay null, and the query receives no date bounds.
         if (parameters.containsKey("period")) {
            from = Calendar.getInstance();
            to = Calendar.getInstance();

            // The period value must be a Map whose from and to entries are strings of epoch
            // milliseconds; another type throws ClassCastException.
            Map<String, Object> period = (Map) parameters.get("period");

            // Both ends start at the current time and each is replaced only when its key is
            // present, so a period with only from runs up to now.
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

      // Analysis report type with the date bounds, paged by start and limit.
      List<Map<String, String>> result = jlmAnalysisCommonManager.getList(deviceGroupId, null, JobTypeEnum.Copy, IMarkerCounterUnit.UnitEnum.Impressions, from, to, start, limit,
            JlmReportType.Analysis, null, null);

      // The page index is start divided by limit, so start 20 with limit 10 gives page 2. A limit
      // of 0 throws ArithmeticException. The total is the count of all matching rows, read without
      // paging.
      long total = jlmAnalysisCommonManager.getList(deviceGroupId, null, JobTypeEnum.Copy, IMarkerCounterUnit.UnitEnum.Impressions, from, to, null, null,
            JlmReportType.Analysis, null, null).size();
      // With a null parameters map both start and limit are -1, so the page index and page size
      // are both 0; with parameters but no paging keys they are 0 and 10.
      return ListDTO.newInstance(result, total, start != -1 && limit != -1 ? start / limit : 0, limit != -1 ? limit : 0);
   }
}
