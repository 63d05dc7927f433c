package com.samsung.solution.app.base.central.business.chartgenerator;

import org.jfree.chart.JFreeChart;

/**
 * Builds a chart from a serialized chart description.
 */
public interface IJFreeChartGenerator {
    /**
     * Create a JFreeChart instance by chart content.
     *
     * @param contentString chart content.
     * @return a {@link JFreeChart} object of JFreeChart.
     */
    JFreeChart newJFreeChart(String contentString);
}
