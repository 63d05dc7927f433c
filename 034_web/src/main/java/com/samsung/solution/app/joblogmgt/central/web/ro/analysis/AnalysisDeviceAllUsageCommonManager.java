/*
 * Supplies device usage analysis as a chart and a paged grid by delegating to a report data
 * provider rather than querying directly. The whole parameter map is serialized to JSON and passed
 * as a single custom report parameter, so the provider decides how to interpret it. Chart requests
 * take the model from the first returned row, while grid requests pair a separate total query with
 * a paged data query.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.analysis;

import com.samsung.solution.app.joblogmgt.common.localapi.report.DeviceParameters;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis.IAnalysisManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis.ListDTO;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCreator;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IChartModel;
import net.obsalio.solutionplatform.reportgenerator.IChartModelFactoryService;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

public class AnalysisDeviceAllUsageCommonManager implements IAnalysisManager {
   private IChartModelFactoryService chartModelFactory;
   private IReportDataProvider dataProvider;

   private static final Color COLOR = new Color(217, 241, 169);
   private static final String CHART_MODEL_ID = "chart_model";
   
   public AnalysisDeviceAllUsageCommonManager(IChartModelFactoryService chartModelFactory, IReportDataProvider dataProvider) {
      this.chartModelFactory = chartModelFactory;
      this.dataProvider = dataProvider;
   }

   public IChartModel getChartData(Map<String, Object> parameters) {
      
      ReportParameterValues values = getReportParameterValues(parameters);

      List<Map<String, String>> result = dataProvider.getReportContentEntryData(
            new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()), values);

      // Reads the serialized chart model from the first row; an empty result throws
      // IndexOutOfBoundsException.
      return chartModelFactory.newChartModel(result.get(0).get(ReportContentEntry.EntryType.ChartModel.name()));
      
   }

   public ListDTO getPagedData(Map<String, Object> parameters) {
      // Paging values are captured before start and limit are removed, so they still reach the
      // data query even though they are kept out of the JSON.
      DeviceParameters params = new DeviceParameters(parameters);

      // Removal mutates the caller's map, and the map must be non-null.
      if (parameters.containsKey("start")) {
         parameters.remove("start");
      }
      if (parameters.containsKey("limit")) {
         parameters.remove("limit");
      }
      
      ReportParameterValues values = getReportParameterValues(parameters);

      ReportContentEntry contentEntry = new ReportContentEntry(ReportContentEntry.EntryType.Grid.name());
      
      Long total = dataProvider.getReportContentEntryDataTotal(contentEntry, values);
      
      List<Map<String, String>> result = dataProvider.getReportContentEntryData(
            contentEntry, values, params.getStart(), params.getLimit());
      
      // Page index is start divided by limit, e.g. start 30 with limit 15 gives page 2.
      return ListDTO.newInstance(result, total, params.getStart() / params.getLimit(), params.getLimit());

   }
   
   private ReportParameterValues getReportParameterValues(Map<String, Object> parameters) {
      ReportParameterValuesCreator valuesCreator = new ReportParameterValuesCreator();

      // JSON-lib converts the map into one JSON string stored under the customParams id.
      valuesCreator.putSafe(CustomReportParameter.getInstance(), new StringWithId("customParams", JSONObject.fromObject(parameters).toString()));
      ReportParameterValues values = valuesCreator.capture();
      
      return values;
   }
}
