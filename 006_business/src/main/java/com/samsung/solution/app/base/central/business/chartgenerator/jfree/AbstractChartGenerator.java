/*
 * Base for chart builders whose settings are filled in through setters before newJFreeChart is
 * called. newJFreeChart asks the subclass for a plot and applies the no-data message and its font.
 * It then wraps the plot in a JFreeChart with the title and legend flag. Next it lets the subclass
 * handle the legend, and sets the background last. The default buildChartLegend drops the legend.
 * commonBuildChartLegend is a helper an override can call to style and keep it instead.
 */
package com.samsung.solution.app.base.central.business.chartgenerator.jfree;

import com.samsung.solution.app.base.central.business.chartgenerator.IFontProvider;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import net.obsalio.solutionplatform.reportgenerator.ChartEntry;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.title.LegendTitle;

abstract class AbstractChartGenerator {
    private static final Color DEFAULT_BACKGROUND_COLOR = Color.white;

    // Default.
    protected Color backgroundColor = DEFAULT_BACKGROUND_COLOR;
    /**
     * Passed straight to the JFreeChart constructor, so an empty title is used unless setTitle
     * changes it.
     */
    protected String title = "";
    protected boolean createLegend = false;
    /**
     * While this is null, the plot keeps whatever no-data message it already has.
     */
    protected String noDataMessage = null;
    /**
     * While this is null, no font is set on the no-data message, and null is passed as the title
     * font.
     */
    protected IFontProvider fontProvider = null;

    /**
     * Set background color.
     *
     * @param backgroundColor parameter.
     */
    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Set title.
     *
     * @param title parameter.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Set create legend.
     *
     * @param createLegend parameter.
     */
    public void setCreateLegend(boolean createLegend) {
        this.createLegend = createLegend;
    }

    /**
     * Set no data message.
     *
     * @param noDataMessage parameter.
     */
    public void setNoDataMessage(String noDataMessage) {
        this.noDataMessage = noDataMessage;
    }

    public void setFontProvider(IFontProvider fontProvider) {
        this.fontProvider = fontProvider;
    }

    /**
     * Build chart legend.
     *
     * @param chart parameter.
     */
    protected void buildChartLegend(JFreeChart chart) {
        // With this default, charts end up without a legend even when createLegend is true, unless
        // a subclass overrides this method.
        chart.removeLegend();
    }

    /**
     * Create the chart plot.
     *
     * @param sections parameter.
     * @return {@link Plot} result.
     */
    protected abstract Plot createChartPlot(List<ChartEntry> sections);

    public JFreeChart newJFreeChart(List<ChartEntry> sections) {
        // The returned plot is used directly, so createChartPlot must not return null.
        Plot plot = createChartPlot(sections);
        if (noDataMessage != null) {
            plot.setNoDataMessage(noDataMessage);
        }
        if (fontProvider != null) {
            plot.setNoDataMessageFont(fontProvider.getFont(IFontProvider.Type.NoDataMessage));
        }

        Font titleFont = null;
        if (fontProvider != null) {
            titleFont = fontProvider.getFont(IFontProvider.Type.Title);
        }

        // The legend flag makes the constructor build a legend, which buildChartLegend then styles
        // or removes. For that reason the legend step must come after construction.
        JFreeChart chart = new JFreeChart(title, titleFont, plot, createLegend);
        buildChartLegend(chart);
        chart.setBackgroundPaint(backgroundColor);
        return chart;
    }

    /**
     * Example trace: with createLegend true and a font provider set, the legend gets the Legend
     * font, is removed, is added back and loses its frame. With createLegend false it is removed
     * and stays removed.
     */
    protected final void commonBuildChartLegend(JFreeChart chart) {
        LegendTitle legend = chart.getLegend();
        if (legend == null) {
            return;
        }

        if (fontProvider != null) {
            legend.setItemFont(fontProvider.getFont(IFontProvider.Type.Legend));
        }

        // Remove and re-add the legend.
        chart.removeLegend();
        if (createLegend) {
            chart.addLegend(legend);

            //To hide the border lines
            legend.setFrame(BlockBorder.NONE);
        }
    }
}
