/*
 * Holds the settings shared by chart builders and turns a list of chart entries into a JFreeChart.
 * Callers set the title, background, legend flag, no-data message and font provider through the
 * setters, then call newJFreeChart. That method gets the plot from the subclass's createChartPlot,
 * applies the no-data message and fonts, wraps the plot with the title and calls buildChartLegend.
 * Last, it sets the background. The settings are plain mutable fields read during newJFreeChart,
 * so they must be set before that call.
 */
package net.obsalio.solutionplatform.chartgenerator.jfree;

import net.obsalio.solutionplatform.reportgenerator.ChartEntry;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import net.obsalio.solutionplatform.chartgenerator.IFontProvider;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.title.LegendTitle;

abstract class AbstractChartGenerator {

	private static final Color DEFAULT_BACKGROUND_COLOR = Color.white;

	// default settings
	protected Color backgroundColor = DEFAULT_BACKGROUND_COLOR;
	protected String title = "";
	protected boolean createLegend = false;
	protected String noDataMessage = null;
	protected IFontProvider fontProvider = null;

	public AbstractChartGenerator() {
		super();
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCreateLegend(boolean createLegend) {
		this.createLegend = createLegend;
	}

	public void setNoDataMessage(String noDataMessage) {
		this.noDataMessage = noDataMessage;
	}

	public void setFontProvider(IFontProvider fontProvider) {
		this.fontProvider = fontProvider;
	}

	protected void buildChartLegend(JFreeChart chart) {
		// removes the legend by default, may be overridden by derived classes
		chart.removeLegend();
	}

	/**
	 * create chart
	 */
	public JFreeChart newJFreeChart(List<ChartEntry> sections) {
		Plot plot = createChartPlot(sections);
		if (noDataMessage != null) {
			plot.setNoDataMessage(noDataMessage);
		}
		// Without a font provider the plot keeps JFreeChart's own no-data font, and the chart
		// constructor receives a null title font.
		if (fontProvider != null) {
			plot.setNoDataMessageFont(fontProvider.getFont(IFontProvider.Type.NoDataMessage));
		}

		Font titleFont = null;
		if (fontProvider != null) {
			titleFont = fontProvider.getFont(IFontProvider.Type.Title);
		}
		// createLegend controls whether JFreeChart creates a LegendTitle at all; buildChartLegend
		// then decides whether it stays.
		JFreeChart chart = new JFreeChart(title, titleFont, plot, createLegend);

		buildChartLegend(chart);

		chart.setBackgroundPaint(backgroundColor);
		return chart;
	}

	abstract protected Plot createChartPlot(List<ChartEntry> sections);

	/**
	 * build common chart legend for generators whose legends stored as Legend
	 */
	protected final void commonBuildChartLegend(JFreeChart chart) {
		LegendTitle legend = chart.getLegend();
		if (legend == null) {
			// the chart may have no legend
			return;
		}

		if (fontProvider != null) {
			legend.setItemFont(fontProvider.getFont(IFontProvider.Type.Legend));
		}

		// The legend is detached and, only when createLegend is set, re-attached without a frame,
		// so it keeps the item font applied above.
		chart.removeLegend();
		
		if (createLegend) {
			chart.addLegend(legend);
			legend.setFrame(BlockBorder.NONE);
		}
	}
}
