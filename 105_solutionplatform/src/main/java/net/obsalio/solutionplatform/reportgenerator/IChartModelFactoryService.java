package net.obsalio.solutionplatform.reportgenerator;

import net.obsalio.solutionplatform.reportgenerator.IChartModel;

/**
 * Creates chart models, optionally bound to one data content entry name.
 */
public interface IChartModelFactoryService
{
    /**
     * Creates new instance of chart model.
     * @return instance of chart model
     */
    IChartModel newChartModel();

    /**
     * Creates new instance of chart model.
     * @param dataContentEntryName - data content entry name
     * @return instance of chart model
     */
    IChartModel newChartModel(String dataContentEntryName);
}
