/*
 * Resolves the Color for each chart key through ChartModelHelper, using the chart model fixed at
 * construction, so one generator serves every key of that chart.
 */
package net.obsalio.solutionplatform.chartgenerator.jfree.utils;

import net.obsalio.solutionplatform.reportgenerator.IChartModel;

import java.awt.Color;

import net.obsalio.solutionplatform.reportgenerator.helper.ChartModelHelper;

public class ColorGenerator {

	private final IChartModel chartModel;

	public ColorGenerator(IChartModel chartModel) {
		this.chartModel = chartModel;
	}

	public Color generateColor(Comparable<?> key) {
		return ChartModelHelper.getColor(chartModel, key);
	}

}
