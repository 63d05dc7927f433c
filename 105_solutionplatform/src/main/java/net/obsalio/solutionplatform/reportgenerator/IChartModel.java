package net.obsalio.solutionplatform.reportgenerator;

import java.awt.Color;
import java.util.List;
import java.util.Map;

/**
 * Description of a chart (type, title, axis names, colours and entries) that can be stored as a
 * content string and drawn later. The add methods set a value and return the model, for chaining.
 */
public interface IChartModel {

    ChartType getType();

    IChartModel addType(ChartType type);

    String getTitle();

    IChartModel addTitle(String title);

    Map<String, Object> getAxisNames();

    void setAxisNames(Map<String, Object> axisNames);

    IChartModel addAxisNames(AxisNames axisNames);

    List<Object> getColors();

    IChartModel addColor(String id, Color color);

    Boolean getMultivariate();

    IChartModel addMultivariate(Boolean multivariate);

    String getNoDataMessage();

    IChartModel addNoDataMessage(String message);

    List<Object> getChartEntries();

    void setChartEntries(List<Object> chartEntries);

    IChartModel addChartEntries(List<ChartEntry> chartEntries);

    Integer getPrecision();

    /**
     * @return the model as a content string, readable again by the chart model factory
     */
    String toContentString();
}
