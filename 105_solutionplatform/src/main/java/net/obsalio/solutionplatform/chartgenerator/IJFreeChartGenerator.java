package net.obsalio.solutionplatform.chartgenerator;

import org.jfree.chart.JFreeChart;

/**
 * Interface to get chart from charts model represented as json
 *
 */
public interface IJFreeChartGenerator {
	
	/**
	 * Parses the JSON chart model and builds a ready-to-render chart for its type.
	 */
	JFreeChart newJFreeChart(String modelJson);

}
