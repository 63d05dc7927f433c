/*
 * Colors pie sections by looking up each section key in a chart model given at construction, with
 * ChartModelHelper doing the lookup.
 */
package com.samsung.solution.app.base.central.business.chartgenerator.jfree.utils;

import com.samsung.solution.app.base.central.business.chartgenerator.jfree.PieChartGenerator;
import com.samsung.solution.app.base.central.business.reportgenerator.helper.ChartModelHelper;

import java.awt.Color;

import net.obsalio.solutionplatform.reportgenerator.IChartModel;

import org.jfree.data.general.PieDataset;

/**
 * PieColorGenerator
 */
public class PieColorGenerator implements PieChartGenerator.IPieColorGenerator {

    private final IChartModel chartModel;

    public PieColorGenerator(IChartModel chartModel) {
        this.chartModel = chartModel;
    }

    /**
     * Looks up the color of the section key in the chart model.
     */
    @Override
    public Color generateColor(PieDataset dataset, Comparable key, int index) {
        // The dataset and section index are not used, so sections with equal keys get whatever
        // single color ChartModelHelper returns for that key.
        return ChartModelHelper.getColor(chartModel, key);
    }

}
