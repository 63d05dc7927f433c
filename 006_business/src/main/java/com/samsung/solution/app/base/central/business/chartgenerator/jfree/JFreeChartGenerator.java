/*
 * Turns JSON chart content into a JFreeChart. It parses the text into a chart model and dispatches
 * on the chart type to a pie or bar builder. A fresh builder is created and configured from the
 * model on each call, so no chart state survives between calls. Only the font provider passed to
 * the constructor is shared across charts. Any type other than Bar or Pie throws a
 * RuntimeException instead of producing a chart.
 */
package com.samsung.solution.app.base.central.business.chartgenerator.jfree;

import com.samsung.solution.app.base.central.business.chartgenerator.IFontProvider;
import com.samsung.solution.app.base.central.business.chartgenerator.IJFreeChartGenerator;
import com.samsung.solution.app.base.central.business.chartgenerator.jfree.utils.CategoryColorGenerator;
import com.samsung.solution.app.base.central.business.chartgenerator.jfree.utils.PieColorGenerator;
import com.samsung.solution.app.base.central.business.chartgenerator.jfree.utils.SectionLabelGenerator;
import com.samsung.solution.app.base.central.business.reportgenerator.helper.ChartModelHelper;
import com.samsung.solution.app.base.central.business.reportgenerator.model.json.JsonChartModelImpl;

import java.util.List;

import net.obsalio.solutionplatform.reportgenerator.AxisNames;
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.ChartType;
import net.obsalio.solutionplatform.reportgenerator.IChartModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;

public class JFreeChartGenerator implements IJFreeChartGenerator {
    // Entry count above which category labels are rotated.
    private static final int CHANGE_LABEL_POSITION_LEVEL = 6;

    /**
     * One provider serves every chart this generator builds, so fonts follow the locale of
     * whichever thread calls newJFreeChart.
     */
    private final IFontProvider fontProvider;

    /**
     * Constructor.
     */
    public JFreeChartGenerator(IFontProvider fontProvider) {
        this.fontProvider = fontProvider;
    }

    @Override
    public JFreeChart newJFreeChart(String contentString) {
        IChartModel chartModel = JsonChartModelImpl.newChartModel(contentString);
        if (chartModel.getType().equals(ChartType.Bar)) {
            return newBarChart(chartModel);
        } else if (chartModel.getType().equals(ChartType.Pie)) {
            return newPieChart(chartModel);
        } else {
            // The unchecked exception reaches the caller directly, with no fallback chart.
            throw new RuntimeException("Unsupported chart type: " + chartModel.getType());
        }
    }

    private JFreeChart newPieChart(IChartModel chartModel) {
        PieChartGenerator chartGenerator = new PieChartGenerator();
        chartGenerator.setTitle(chartModel.getTitle());
        // Pie charts always ask for a legend. newBarChart never calls setCreateLegend, so bar
        // charts keep the base-class default of false.
        chartGenerator.setCreateLegend(true);
        // The model's precision goes to the section label generator here. For bars it is passed to
        // setPrecision instead.
        chartGenerator.setPieSectionLabelGenerator(new SectionLabelGenerator(chartModel.getPrecision()));
        chartGenerator.setPieColorGenerator(new PieColorGenerator(chartModel));
        chartGenerator.setNoDataMessage(chartModel.getNoDataMessage());
        chartGenerator.setFontProvider(this.fontProvider);

        // All setters must run before this call, because newJFreeChart reads the builder's fields
        // as it goes.
        return chartGenerator.newJFreeChart(ChartModelHelper.getChartEntries(chartModel));
    }

    private JFreeChart newBarChart(IChartModel chartModel) {
        BarChartGenerator chartGenerator = new BarChartGenerator();
        chartGenerator.setTitle(chartModel.getTitle());

        AxisNames axisNames = ChartModelHelper.getAxisNames(chartModel);
        // When the model yields no axis names, the setter is skipped, so the builder keeps
        // whatever axis names it holds by default.
        if (axisNames != null) {
            chartGenerator.setAxisNames(axisNames.getCategory(), axisNames.getNumber());
        }

        chartGenerator.setMultivariate(chartModel.getMultivariate());

        chartGenerator.setCategoryColorGenerator(new CategoryColorGenerator(ChartModelHelper.getColor(chartModel, null)));

        // The entries are fetched once and used both for the label-rotation check and for building
        // the chart.
        List<ChartEntry> chartEntries = ChartModelHelper.getChartEntries(chartModel);
        // Example: 7 entries exceed the limit of 6, so category labels are angled up 45 degrees.
        // With exactly 6 entries the default label positions are kept.
        if (chartEntries.size() > CHANGE_LABEL_POSITION_LEVEL) {
            chartGenerator.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        }

        chartGenerator.setPrecision(chartModel.getPrecision());
        chartGenerator.setNoDataMessage(chartModel.getNoDataMessage());
        // The font provider is set last, but the order only matters relative to newJFreeChart
        // below, which reads it.
        chartGenerator.setFontProvider(this.fontProvider);

        return chartGenerator.newJFreeChart(chartEntries);
    }
}
