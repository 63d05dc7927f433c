/*
 * Builds print impression usage for a device group in two forms: a bar chart model and a paged
 * list. Both methods read groupId, start and limit from the parameter map, defaulting them to 0, 0
 * and 10. They query the common analysis manager's getList with the Print job type and the
 * Impressions unit. getChartData splits each returned row into thirteen chart entries, one per
 * usage column. getPagedData also applies an optional from and to period, then queries once for
 * the page and once without paging for the total.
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

public class AnalysisPrintUsageCommonManager implements IAnalysisManager {
    private IChartModelFactoryService chartModelFactory;

    private IJlmAnalysisCommonManager jlmAnalysisCommonManager;

    /**
     * Fill colour given to the "value" series of the bar chart.
     */
    private static final Color COLOR = new Color(217, 241, 169);

    /**
     * Key used to store the chart content string in the reports map and read it back.
     */
    private static final String CHART_MODEL_ID = "chart_model";

    public AnalysisPrintUsageCommonManager(IChartModelFactoryService chartModelFactory,
                                           IJlmAnalysisCommonManager deviceAnalysisManagerImpl) {
        this.chartModelFactory = chartModelFactory;
        this.jlmAnalysisCommonManager = deviceAnalysisManagerImpl;
    }

    @Override
    public IChartModel getChartData(Map<String, Object> params) {
        List<ChartEntry> data = new ArrayList<>();

        Map<String, String> reports = new HashMap<>();

        // The -1 values survive only when params is null; in that case getChartData passes them to
        // getList unchanged.
        Long deviceGroupId = -1L;
        Integer start = -1;
        Integer limit = -1;
        if (params != null) {
            // A missing or null entry takes the default string; text that is not a number throws
            // NumberFormatException.
            deviceGroupId = Long.valueOf(ObjectUtils.toString(params.get("groupId"), "0"));
            start = Integer.valueOf(ObjectUtils.toString(params.get("start"), "0"));
            limit = Integer.valueOf(ObjectUtils.toString(params.get("limit"), "10"));
        }

        // From and to are passed as null, so any "period" entry in params has no effect on the
        // chart.
        List<Map<String, String>> result =
                jlmAnalysisCommonManager.getList(deviceGroupId, null, JobTypeEnum.Print, IMarkerCounterUnit.UnitEnum.Impressions, null, null,
                        start, limit, JlmReportType.Chart, null, null);

        // Each row adds thirteen entries in a fixed order: simplex colour, simplex mono, duplex
        // colour, duplex mono and duplex both, each split into small and large, then the small and
        // large totals and the grand total. Two rows therefore give 26 entries, with the second
        // row's thirteen following the first's. Every one of these ids must map to a numeric
        // string in the row, or Long.valueOf throws NumberFormatException.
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

        // The chart model is built with a bar type, axis names and colour, then serialised to a
        // string; the return line parses that string into the returned model.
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
                // This is an unchecked cast: the period must be a map whose from and to values are
                // Strings of epoch milliseconds. A bound that is not given keeps the current time
                // set by Calendar.getInstance().
                Map<String, Object> period = (Map<String, Object>) params.get("period");
                if (period.containsKey("from")) {
                    from.setTimeInMillis(new Long((String) period.get("from")));
                }
                if (period.containsKey("to")) {
                    to.setTimeInMillis(new Long((String) period.get("to")));
                }
            }
            // Parsed the same way as in getChartData, with defaults of 0, 0 and 10.
            deviceGroupId = Long.valueOf(ObjectUtils.toString(params.get("groupId"), "0"));
            start = Integer.valueOf(ObjectUtils.toString(params.get("start"), "0"));
            limit = Integer.valueOf(ObjectUtils.toString(params.get("limit"), "10"));
        }

        // Fetches only the requested page of Analysis rows.
        List<Map<String, String>> result = jlmAnalysisCommonManager
                .getList(deviceGroupId, null, JobTypeEnum.Print, IMarkerCounterUnit.UnitEnum.Impressions, from, to, start, limit, JlmReportType.Analysis, null, null);

        // The page number is start / limit (for example 30 / 10 = 3), and a limit of 0 throws. The
        // reported total counts all matching rows, read without paging.
        long total = jlmAnalysisCommonManager
                .getList(deviceGroupId, null, JobTypeEnum.Print, IMarkerCounterUnit.UnitEnum.Impressions, from, to, null, null, JlmReportType.Analysis, null, null).size();
        // With params null both values stay -1, so the list reports page 0 and page size 0.
        return ListDTO.newInstance(result, total, start != -1 && limit != -1 ? start / limit : 0, limit != -1 ? limit : 0);
    }


}
