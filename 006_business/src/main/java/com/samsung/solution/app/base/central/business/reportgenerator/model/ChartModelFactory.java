/*
 * Service factory for chart models. The no-argument call returns an empty JSON-backed model, while
 * the string call parses a JSON content string into one and throws if required keys are missing.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.model;

import com.samsung.solution.app.base.central.business.reportgenerator.model.json.JsonChartModelImpl;

import net.obsalio.solutionplatform.reportgenerator.IChartModel;
import net.obsalio.solutionplatform.reportgenerator.IChartModelFactoryService;

public class ChartModelFactory implements IChartModelFactoryService {

    @Override
    public IChartModel newChartModel() {
        return new JsonChartModelImpl();

    }

    @Override
    public IChartModel newChartModel(String content) {
        return JsonChartModelImpl.newChartModel(content);
    }

}
