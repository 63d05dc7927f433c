/*
 * Creates chart models as JsonChartModelImpl instances, either empty for building with the add/set
 * methods or parsed from a JSON content string.
 */
package net.obsalio.solutionplatform.reportgenerator.model;

import net.obsalio.solutionplatform.reportgenerator.IChartModel;

import net.obsalio.solutionplatform.reportgenerator.IChartModelFactoryService;
import net.obsalio.solutionplatform.reportgenerator.model.json.JsonChartModelImpl;

public class ChartModelFactory implements IChartModelFactoryService {


    @Override
    public IChartModel newChartModel() {
        return new JsonChartModelImpl();
    }

    @Override
    public IChartModel newChartModel(String content) {
        // Throws a RuntimeException when the content lacks type, title or chartEntries.
        return JsonChartModelImpl.newChartModel(content);
    }

}
