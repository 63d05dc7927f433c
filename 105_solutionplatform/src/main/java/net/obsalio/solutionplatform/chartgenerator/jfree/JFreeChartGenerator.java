/*
 * Parses a chart model from JSON and dispatches on its type to a fresh bar or pie generator. Each
 * call copies the title, precision, no-data message, a color generator and the shared font
 * provider onto that generator. Entries come from ChartModelHelper.getChartEntries, and the
 * generator's newJFreeChart produces the finished chart. Any type other than Bar or Pie raises a
 * RuntimeException.
 */
package net.obsalio.solutionplatform.chartgenerator.jfree;

import net.obsalio.solutionplatform.reportgenerator.AxisNames;
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.ChartType;
import net.obsalio.solutionplatform.reportgenerator.IChartModel;

import java.util.List;

import net.obsalio.solutionplatform.chartgenerator.IFontProvider;
import net.obsalio.solutionplatform.chartgenerator.IJFreeChartGenerator;
import net.obsalio.solutionplatform.chartgenerator.jfree.utils.ColorGenerator;
import net.obsalio.solutionplatform.chartgenerator.jfree.utils.SectionLabelGenerator;
import net.obsalio.solutionplatform.reportgenerator.helper.ChartModelHelper;
import net.obsalio.solutionplatform.reportgenerator.model.json.JsonChartModelImpl;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;

public class JFreeChartGenerator implements IJFreeChartGenerator {

	/**
	 * Bar charts with more than this many entries get category labels slanted at 45 degrees; for
	 * example, 7 entries slant and 6 do not.
	 */
	private static final int CHANGE_LABEL_POSITION_LEVEL = 6;
	private final IFontProvider fontProvider;

	public JFreeChartGenerator(IFontProvider fontProvider) {
		this.fontProvider = fontProvider;
	}

	@Override
	public JFreeChart newJFreeChart(String modelJson) {
		IChartModel model = JsonChartModelImpl.newChartModel(modelJson);
		// getType() is dereferenced directly, so a null type throws NullPointerException rather
		// than the unsupported-type error.
		if (model.getType().equals(ChartType.Bar)) {
			return newBarChart(model);

		} else if (model.getType().equals(ChartType.Pie)) {
			return newPieChart(model);

		}

		throw new RuntimeException("Unsupported chart type: " + model.getType());
	}

	private JFreeChart newPieChart(IChartModel model) {
		PieChartGenerator generator = new PieChartGenerator();
		generator.setTitle(model.getTitle());
		// Pie charts always ask for a legend, and the SectionLabelGenerator formats the legend
		// text because PieChartGenerator turns off the labels on the slices.
		generator.setCreateLegend(true);
		generator.setPieSectionLabelGenerator(new SectionLabelGenerator(model.getPrecision()));
		generator.setColorGenerator(new ColorGenerator(model));
		generator.setNoDataMessage(model.getNoDataMessage());
		generator.setFontProvider(fontProvider);
		return generator.newJFreeChart(ChartModelHelper.getChartEntries(model));
	}

	private JFreeChart newBarChart(IChartModel model) {
		BarChartGenerator generator = new BarChartGenerator();
		generator.setTitle(model.getTitle());
		AxisNames axisNames = ChartModelHelper.getAxisNames(model);
		// When no axis names are available, both axes keep their empty default names.
		if (axisNames != null) {
			generator.setAxisNames(axisNames.getCategory(), axisNames.getNumber());
		}
		generator.setMultivariate(model.getMultivariate());
		generator.setCategoryColorGenerator(new ColorGenerator(model));

		List<ChartEntry> entries = ChartModelHelper.getChartEntries(model);
		// This count includes null-valued entries that BarChartGenerator later drops from the
		// dataset.
		if (entries.size() > CHANGE_LABEL_POSITION_LEVEL) {
			generator.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		}
		generator.setPrecision(model.getPrecision());
		generator.setNoDataMessage(model.getNoDataMessage());
		generator.setFontProvider(fontProvider);
		return generator.newJFreeChart(entries);
	}
}
