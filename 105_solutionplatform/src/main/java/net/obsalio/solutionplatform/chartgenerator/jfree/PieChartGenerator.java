/*
 * Builds a 3D pie plot from chart entries for AbstractChartGenerator.newJFreeChart, and keeps the
 * legend by routing buildChartLegend to commonBuildChartLegend. Slices are keyed by column key.
 * Optional legend-label, tooltip, URL and color generators are set before newJFreeChart runs.
 */
package net.obsalio.solutionplatform.chartgenerator.jfree;

import net.obsalio.solutionplatform.reportgenerator.ChartEntry;

import java.util.List;

import net.obsalio.solutionplatform.chartgenerator.jfree.utils.ColorGenerator;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.PieToolTipGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.urls.PieURLGenerator;
import org.jfree.data.general.DefaultPieDataset;

public class PieChartGenerator extends AbstractChartGenerator {

	/**
	 * Set as the plot's legend label generator, not as the generator for labels drawn on the
	 * slices.
	 */
	private PieSectionLabelGenerator legendGenerator;
	private ColorGenerator colorGenerator;
	private PieURLGenerator urlGenerator;
	private PieToolTipGenerator toolTipGenerator;

	public void setPieSectionLabelGenerator(PieSectionLabelGenerator legendGenerator) {
		this.legendGenerator = legendGenerator;
	}

	public void setPieToolTipGenerator(PieToolTipGenerator toolTipGenerator) {
		this.toolTipGenerator = toolTipGenerator;
	}

	public void setColorGenerator(ColorGenerator colorGenerator) {
		this.colorGenerator = colorGenerator;
	}

	public void setPieURLGenerator(PieURLGenerator urlGenerator) {
		this.urlGenerator = urlGenerator;
	}

	@Override
	protected void buildChartLegend(JFreeChart chart) {
		// PIECHART-SPECIFIC SETTINGS
		commonBuildChartLegend(chart);
	}

	@Override
	protected Plot createChartPlot(List<ChartEntry> sections) {
		DefaultPieDataset dataset = new DefaultPieDataset();
		for (ChartEntry section : sections) {
			// Null and zero values are dropped, so they get neither a slice nor a legend item; a
			// repeated column key replaces the earlier value.
			if (section.getValue() != null && section.getValue().doubleValue() != 0) {
				dataset.setValue(section.getColumnKey(), section.getValue());
			}
		}

		PiePlot3D plot = new PiePlot3D(dataset);
		// A null label generator turns off the labels drawn beside the slices, leaving the legend
		// to carry the text.
		plot.setLabelGenerator(null);
		plot.setOutlineVisible(false);

		if (legendGenerator != null) {
			plot.setLegendLabelGenerator(legendGenerator);
		}
		// When no tooltip generator is set, JFreeChart's standard pie tooltip generator is used.
		plot.setToolTipGenerator(toolTipGenerator != null ? toolTipGenerator : new StandardPieToolTipGenerator());
		if (urlGenerator != null) {
			plot.setURLGenerator(urlGenerator);
		}
		if (colorGenerator != null) {
			// Colors are assigned only to keys that survived the filtering above, one paint per
			// slice key.
			for (int i = 0; i < dataset.getItemCount(); i++) {
				Comparable<?> categoryName = dataset.getKey(i);
				plot.setSectionPaint(categoryName, colorGenerator.generateColor(categoryName));
			}
		}
		return plot;
	}


}
