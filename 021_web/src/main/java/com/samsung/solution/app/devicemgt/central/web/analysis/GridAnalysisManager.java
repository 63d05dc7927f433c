/*
 * Grid-only variant of the common manager: it has no chart model factory, so paged data works as
 * inherited while chart requests always throw.
 */
package com.samsung.solution.app.devicemgt.central.web.analysis;

import java.util.Map;

import net.obsalio.solutionplatform.reportgenerator.IChartModel;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;

public class GridAnalysisManager extends CommonAnalysisManager {

    public GridAnalysisManager(IReportDataProvider dataProvider) {
        super(dataProvider, null);
    }

    @Override
    public IChartModel getChartData(Map<String, Object> parameters) {
        throw new RuntimeException("Method is unsupported");
    }
}
