/*
 * Builds fax-out impression usage for a device group in two forms: a bar chart model and a paged
 * list. Both methods read groupId, start and limit from the parameter map, defaulting them to 0, 0
 * and 10. They pass these to the common analysis manager's getList with the FaxOut job type and
 * the Impressions unit. getChartData turns each returned row's amount into one chart entry.
 * getPagedData also applies an optional period and queries twice, once for the page and once
 * without paging for the total.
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

public class AnalysisFaxOutUsageCommonManager implements IAnalysisManager {
    private IChartModelFactoryService chartModelFactory;

    private IJlmAnalysisCommonManager jlmAnalysisCommonManager;

    /**
     * Fill colour given to the "value" series of the bar chart.
     */
    private static final Color COLOR = new Color(217, 241, 169);

    /**
     * Key under which the serialised chart content is put into, and read back from, the
     * method-local reports map.
     */
    private static final String CHART_MODEL_ID = "chart_model";

    public AnalysisFaxOutUsageCommonManager(IChartModelFactoryService chartModelFactory,
                                            IJlmAnalysisCommonManager deviceAnalysisManagerImpl) {
        this.chartModelFactory = chartModelFactory;
        this.jlmAnalysisCommonManager = deviceAnalysisManagerImpl;
    }

    @Override
    public IChartModel getChartData(Map<String, Object> params) {
        List<ChartEntry> data = new ArrayList<>();

        Map<String, String> reports = new HashMap<>();

        // The -1 values stay only when params is null; getChartData then passes them straight to
        // getList.
        Long deviceGroupId = -1L;
        Integer start = -1;
        Integer limit = -1;
        if (params != null) {
            // ObjectUtils.toString yields the default for a missing or null entry; a non-numeric
            // value throws NumberFormatException.
            deviceGroupId = Long.valueOf(ObjectUtils.toString(params.get("groupId"), "0"));
            start = Integer.valueOf(ObjectUtils.toString(params.get("start"), "0"));
            limit = Integer.valueOf(ObjectUtils.toString(params.get("limit"), "10"));
        }

        // The period arguments are null here, so the chart ignores any "period" entry in params.
        List<Map<String, String>> result =
                jlmAnalysisCommonManager.getList(deviceGroupId, null, JobTypeEnum.FaxOut, IMarkerCounterUnit.UnitEnum.Impressions, null, null, start,
                        limit, JlmReportType.Chart, null, null);

        for (Map<String, String> dataMap : result) {
            // Each row must hold a numeric string under the amount id, otherwise Long.valueOf
            // throws NumberFormatException.
            data.add(new ChartEntry(UsageProperties.Amount.getId(), Long.valueOf(dataMap.get(UsageProperties.Amount.getId()))));
        }

        // The chart is built and turned into a content string, and the return line parses that
        // string into a fresh model.
        reports.put(CHART_MODEL_ID,
                chartModelFactory.newChartModel().addType(ChartType.Bar).addAxisNames(new AxisNames("Media Type", "Impressions"))
                        .addColor("value", COLOR).addChartEntries(data).toContentString());

        return chartModelFactory.newChartModel(reports.get(CHART_MODEL_ID));
    }

    @Override
    public ListDTO getPagedData(Map<String, Object> params) {
        Calendar from  = null;
        Calendar to = null;

        Long deviceGroupId = -1L;
        Integer start = -1;
        Integer limit = -1;

        if (params != null) {
            if (params.containsKey("period")) {
                from = Calendar.getInstance();
                to = Calendar.getInstance();
                // The period must be a map whose from and to values are Strings of epoch
                // milliseconds; another type throws ClassCastException. A bound that is absent
                // keeps the current time from Calendar.getInstance().
                Map<String, Object> period = (Map<String, Object>) params.get("period");
                if (period.containsKey("from")) {
                    from.setTimeInMillis(new Long((String) period.get("from")));
                }
                if (period.containsKey("to")) {
                    to.setTimeInMillis(new Long((String) period.get("to")));
                }
            }
            // Here a missing groupId defaults to 0, as in getChartData.
            deviceGroupId = Long.valueOf(ObjectUtils.toString(params.get("groupId"), "0"));
            start = Integer.valueOf(ObjectUtils.toString(params.get("start"), "0"));
            limit = Integer.valueOf(ObjectUtils.toString(params.get("limit"), "10"));
        }

        // Fetches only the requested page, using the Analysis report type rather than Chart.
        List<Map<String, String>> result = jlmAnalysisCommonManager
                .getList(deviceGroupId, null, JobTypeEnum.FaxOut, IMarkerCounterUnit.UnitEnum.Impressions, from, to, start, limit,
                        JlmReportType.Analysis, null, null);

        // The page index is start / limit, for example start 20 and limit 10 give page 2. A limit
        // of 0 would divide by zero. The total is the full row count, read without paging.
        long total = jlmAnalysisCommonManager
                .getList(deviceGroupId, null, JobTypeEnum.FaxOut, IMarkerCounterUnit.UnitEnum.Impressions, from, to, null, null,
                        JlmReportType.Analysis, null, null).size();
        // When params is null both sentinels remain -1, so the list reports page 0 and page size
        // 0.
        return ListDTO.newInstance(result, total, start != -1 && limit != -1 ? start / limit : 0, limit != -1 ? limit : 0);
    }


}
