/*
 * Serves user usage analysis by delegating to a generic report data provider rather than building
 * the chart itself. Both methods serialise the request parameters into one JSON custom parameter.
 * getChartData reads a ready chart model string from the first result row. getPagedData first
 * captures paging into DeviceParameters, strips start and limit from the map, then requests a
 * total and one page of grid rows.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.analysis;

import com.samsung.solution.app.joblogmgt.common.localapi.report.DeviceParameters;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis.IAnalysisManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis.ListDTO;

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

public class AnalysisUserAllUsageCommonManager implements IAnalysisManager {
    private IChartModelFactoryService chartModelFactory;
    private IReportDataProvider dataProvider;

    public AnalysisUserAllUsageCommonManager(IChartModelFactoryService chartModelFactory, IReportDataProvider dataProvider) {
        this.chartModelFactory = chartModelFactory;
        this.dataProvider = dataProvider;
    }

    @Override
    public IChartModel getChartData(Map<String, Object> params) {
        ReportParameterValues values = getReportParameterValues(params);
        List<Map<String, String>> result =
                dataProvider.getReportContentEntryData(new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()), values);
        // The chart model comes from the ChartModel column of the first row; an empty result
        // throws IndexOutOfBoundsException.
        return chartModelFactory.newChartModel(result.get(0).get(ReportContentEntry.EntryType.ChartModel.name()));
    }

    @Override
    public ListDTO getPagedData(Map<String, Object> params) {
        // This must run before the removals below, since it is the only place that captures start
        // and limit. Removing them changes the caller's map and keeps paging out of the JSON
        // passed to the provider.
        DeviceParameters dp = new DeviceParameters(params);
        if (params.containsKey("start")) {
            params.remove("start");
        }
        if (params.containsKey("limit")) {
            params.remove("limit");
        }

        ReportParameterValues values = getReportParameterValues(params);
        ReportContentEntry contentEntry = new ReportContentEntry(ReportContentEntry.EntryType.Grid.name());
        Long total = dataProvider.getReportContentEntryDataTotal(contentEntry, values);
        List<Map<String, String>> result = dataProvider.getReportContentEntryData(contentEntry, values, dp.getStart(), dp.getLimit());
        // The page index is start divided by limit, for example 40 / 20 = 2.
        return ListDTO.newInstance(result, total, dp.getStart() / dp.getLimit(), dp.getLimit());
    }

    private ReportParameterValues getReportParameterValues(Map<String, Object> params) {
        ReportParameterValuesCreator valuesCreator = new ReportParameterValuesCreator();
        // Every remaining map entry is serialised into a single JSON string, stored under the id
        // "customParams".
        valuesCreator.putSafe(CustomReportParameter.getInstance(), new StringWithId("customParams", JSONObject.fromObject(params).toString()));
        return valuesCreator.capture();
    }
}
