/*
 * Serves paged grid rows and chart models for report analysis by passing the whole request map, as
 * JSON, to a report data provider. getPagedData reads paging from the map, drops the paging keys,
 * then asks the provider for a total and one page of rows. getChartData asks for chart entries and
 * builds a chart model from the first row. Both build their provider input through
 * getReportParameterValues.
 */
package com.samsung.solution.app.devicemgt.central.web.analysis;

import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceParameters;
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

public class CommonAnalysisManager implements IAnalysisManager {
    private final IReportDataProvider dataProvider;
    private final IChartModelFactoryService chartModelFactory;

    public CommonAnalysisManager(IReportDataProvider dataProvider, IChartModelFactoryService chartModelFactory) {
        this.dataProvider = dataProvider;
        this.chartModelFactory = chartModelFactory;
    }

    @Override
    public ListDTO getPagedData(Map<String, Object> parameters) {
        // Paging is read before start and limit are removed, so it still sees them; removing them
        // also changes the caller's map and keeps paging keys out of the JSON filter.
        DeviceParameters params = new DeviceParameters(parameters);
        if(parameters.containsKey("start")){
            parameters.remove("start");
        }
        if(parameters.containsKey("limit")){
            parameters.remove("limit");
        }
        ReportParameterValues values = getReportParameterValues(parameters);
        ReportContentEntry contentEntry = new ReportContentEntry(ReportContentEntry.EntryType.Grid.name());
        Long total = dataProvider.getReportContentEntryDataTotal(contentEntry, values);
        List<Map<String, String>> result = dataProvider.getReportContentEntryData(contentEntry, values, params.getStart(), params.getLimit());
        // Page index is start divided by limit in integer arithmetic, e.g. start 40 and limit 20
        // give page 2, and start 45 also gives page 2.
        return ListDTO.newInstance(result, total, params.getStart().intValue() / params.getLimit().intValue(),
                params.getLimit());
    }

    @Override
    public IChartModel getChartData(Map<String, Object> parameters) {
        ReportParameterValues values = getReportParameterValues(parameters);
        List<Map<String, String>> result = dataProvider.getReportContentEntryData(new ReportContentEntry(
                ReportContentEntry.EntryType.Chart.name()), values);
        // Only the ChartModel column of the first row is used; an empty result makes get(0) throw
        // IndexOutOfBoundsException.
        return chartModelFactory.newChartModel(result.get(0).get(ReportContentEntry.EntryType.ChartModel.name()));
    }

    private ReportParameterValues getReportParameterValues(Map<String, Object> parameters) {
        ReportParameterValuesCreator valuesCreator = new ReportParameterValuesCreator();
        // Every remaining map entry is serialized into one JSON string carried as the single
        // custom report parameter, with the id "customParams".
        valuesCreator.putSafe(CustomReportParameter.getInstance(), new StringWithId("customParams",
                JSONObject.fromObject(parameters).toString()));
        return valuesCreator.capture();
    }
}
