/*
 * Builds a 3D bar plot from chart entries for AbstractChartGenerator.newJFreeChart.
 * createChartPlot fills a category dataset and configures a BarRenderer3D with item labels. Label
 * placement depends on how many entries there are and how large their values are. The method also
 * attaches the optional legend, tooltip and URL generators, builds 3D axes with the provider's
 * fonts, and applies per-series colors. All options live in fields that the setters fill before
 * the chart is built.
 */
package net.obsalio.solutionplatform.chartgenerator.jfree;

import net.obsalio.solutionplatform.reportgenerator.ChartEntry;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.List;

import net.obsalio.solutionplatform.chartgenerator.IFontProvider;
import net.obsalio.solutionplatform.chartgenerator.jfree.utils.ColorGenerator;
import net.obsalio.solutionplatform.reportgenerator.helper.ChartModelHelper;

import org.jfree.chart.axis.CategoryAxis3D;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberAxis3D;
import org.jfree.chart.labels.AbstractCategoryItemLabelGenerator;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.labels.CategorySeriesLabelGenerator;
import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.urls.CategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;
import org.springframework.context.i18n.LocaleContextHolder;

public class BarChartGenerator extends AbstractChartGenerator {

	private static final Color DEFAULT_SERIES_COLOR = new Color(0xFF, 0x55, 0x55);
	private static final PlotOrientation DEFAULT_PLOT_ORIENTATION = PlotOrientation.VERTICAL;

	// default settings
	private String categoryAxisName = "";
	private String numberAxisName = "";
	protected Color seriesPaintColor = DEFAULT_SERIES_COLOR;
	private Color seriesItemLabelColor = Color.DARK_GRAY;
	private PlotOrientation plotOrientation = DEFAULT_PLOT_ORIENTATION;

	/**
	 * When false, every entry goes into one series keyed by the empty string, so entries that
	 * share a column key replace each other in the dataset.
	 */
	private boolean multivariate;
	/**
	 * Passed unchanged to ChartModelHelper.getValueString for item labels; it stays null unless
	 * setPrecision is called.
	 */
	private Integer precision;
	private CategorySeriesLabelGenerator legendGenerator;
	private CategoryToolTipGenerator toolTipGenerator;
	private ColorGenerator colorGenerator;
	private CategoryURLGenerator urlGenerator;
	private CategoryLabelPositions labelPositions;

	public BarChartGenerator() {
		super();
	}

	public void setAxisNames(String sCategoryAxisName, String sNumberAxisName) {
		this.categoryAxisName = sCategoryAxisName;
		this.numberAxisName = sNumberAxisName;
	}

	public void setSeriesPaintColor(Color seriesPaintColor) {
		this.seriesPaintColor = seriesPaintColor;
	}

	public void setPlotOrientation(PlotOrientation plotOrientation) {
		this.plotOrientation = plotOrientation;
	}

	/**
	 *
	 * @param multivariate if false then use first column as category instead of row
	 */
	public void setMultivariate(boolean multivariate) {
		this.multivariate = multivariate;
	}

	public void setPrecision(Integer precision) {
		this.precision = precision;
	}

	public void setLegendGenerator(CategorySeriesLabelGenerator legendGenerator) {
		this.legendGenerator = legendGenerator;
	}

	public void setCategoryToolTipGenerator(CategoryToolTipGenerator toolTipGenerator) {
		this.toolTipGenerator = toolTipGenerator;
	}

	public void setCategoryColorGenerator(ColorGenerator colorGenerator) {
		this.colorGenerator = colorGenerator;
	}

	public void setCategoryURLGenerator(CategoryURLGenerator urlGenerator) {
		this.urlGenerator = urlGenerator;
	}

	public void setCategoryLabelPositions(CategoryLabelPositions labelPositions) {
		this.labelPositions = labelPositions;
	}

	/**
	 * Formats bar labels through ChartModelHelper using the current locale from
	 * LocaleContextHolder.
	 */
	private static class LabelGenerator extends AbstractCategoryItemLabelGenerator
		implements CategoryItemLabelGenerator {

		private static final long serialVersionUID = 2499888548495107623L;
		private Integer precision;

		public LabelGenerator(Integer precision) {
			super("", NumberFormat.getInstance());
			this.precision = precision;
		}

		@Override
		public String generateLabel(CategoryDataset dataset, int series, int category) {
			String result = "";
			Number value = dataset.getValue(series, category);
			// Null and zero values yield an empty label, so an empty bar shows no text; for
			// example 0.0 gives "" while 12.5 is formatted with the configured precision.
			if (value != null && value.doubleValue() != 0) {
				result = ChartModelHelper.getValueString(value, precision, LocaleContextHolder.getLocale());
			}
			return result;
		}
	}

	/**
	 * Applies the paint, a new label generator, the label font, the label paint and label
	 * visibility to a single series index of the renderer.
	 */
	private void setSeriesSettings(BarRenderer renderer, int series, Color paintColor) {
		renderer.setSeriesPaint(series, paintColor);
		renderer.setSeriesItemLabelGenerator(series, new LabelGenerator(precision));
		if (fontProvider != null) {
			renderer.setSeriesItemLabelFont(series, fontProvider.getFont(IFontProvider.Type.SeriesItemLabel));
		}
		renderer.setSeriesItemLabelPaint(series, seriesItemLabelColor);
		renderer.setSeriesItemLabelsVisible(series, true);
	}

	@Override
	protected Plot createChartPlot(List<ChartEntry> sections) {

		// preparation of data
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (ChartEntry data : sections) {
			// Entries with a null value are skipped here, so they create no category in the
			// dataset.
			if (data.getValue() == null) {
				continue;
			}

			if (multivariate) {
				dataset.addValue(data.getValue(), data.getRowKey(), data.getColumnKey());

			} else {
				dataset.addValue(data.getValue(), "", data.getColumnKey());
			}
		}


		// creation of renderer with all settings and data providers
		BarRenderer3D renderer = new BarRenderer3D();
		// Caps each bar at a third of the data area so that a single category does not fill the
		// whole chart width.
		renderer.setMaximumBarWidth(0.33f);
		// Rotation is decided from all sections, including the null-valued ones skipped above.
		setItemLabelSettings(renderer, sections);

		if (legendGenerator != null) {
			renderer.setLegendItemLabelGenerator(legendGenerator);
		}
		if (toolTipGenerator != null) {
			renderer.setBaseToolTipGenerator(toolTipGenerator);
		}
		if (urlGenerator != null) {
			renderer.setBaseItemURLGenerator(urlGenerator);
		}


		// general display settings
		CategoryAxis3D domainAxis = new CategoryAxis3D(categoryAxisName);
		NumberAxis3D rangeAxis = new NumberAxis3D(numberAxisName);
		if (fontProvider != null) {
			Font tickFont = fontProvider.getFont(IFontProvider.Type.TickLabel);
			domainAxis.setTickLabelFont(tickFont);
			rangeAxis.setTickLabelFont(tickFont);

			Font labelFont = fontProvider.getFont(IFontProvider.Type.AxisLabel);
			domainAxis.setLabelFont(labelFont);
			rangeAxis.setLabelFont(labelFont);
		}
		// Long category names wrap onto at most two lines.
		domainAxis.setMaximumCategoryLabelLines(2);
		CategoryPlot categoryPlot = new CategoryPlot(dataset, domainAxis, rangeAxis, renderer);

		// The range axis is the NumberAxis3D built above; the cast exposes the NumberAxis setters.
		setNumberAxisSettings((NumberAxis) categoryPlot.getRangeAxis(), sections);
		categoryPlot.setOrientation(plotOrientation);
		categoryPlot.setOutlineVisible(false);

		//series settings
		setSeriesSettings(renderer, 0, seriesPaintColor);
		if (colorGenerator != null) {
			// Each color comes from the row key. For example, with one unnamed series and three
			// columns, indices 0, 1 and 2 are all set from the color generated for "".
			for (int i = 0; i < dataset.getRowCount(); i++) {
				for (int j = 0; j < dataset.getColumnCount(); j++) {
					Comparable<?> categoryName = dataset.getRowKey(i);
					final int index = i + j;
					setSeriesSettings(renderer, index, colorGenerator.generateColor(categoryName));
				}
			}
		}

		// JFreeChartGenerator sets UP_45 here when there are more than six entries.
		if (labelPositions != null) {
			categoryPlot.getDomainAxis().setCategoryLabelPositions(labelPositions);
		}

		return categoryPlot;
	}

	/**
	 * Forces whole-number tick steps on the value axis and adds 17% headroom above the largest
	 * value, where the outside labels are drawn.
	 */
	private void setNumberAxisSettings(NumberAxis rangeAxis, List<ChartEntry> sections) {
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		rangeAxis.setUpperMargin(0.17);
	}

	private void setItemLabelSettings(BarRenderer3D renderer, List<ChartEntry> sections) {
		boolean needRotate = itemLabelNeedRotate(sections);

		Double anchorOffset = null;
		ItemLabelPosition positivePosition = null;

		// Rotated labels sit 11 units from the bar top and unrotated labels sit 8 units from it.
		anchorOffset = needRotate ? 11.0 : 8.0;
		if (needRotate) {
			// 12 o'clock outside position, bottom center anchor, top center
			// rotation point, rotated about 90 degrees counterclockwise
			positivePosition = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BOTTOM_CENTER,
				TextAnchor.TOP_CENTER, -1.571);
		} else {
			// 12 o'clock outside position, bottom left anchor
			positivePosition = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BOTTOM_LEFT);
		}

		// The renderer-wide label generator uses the same precision as the per-series generators.
		renderer.setItemLabelGenerator(new LabelGenerator(precision));
		renderer.setBaseItemLabelsVisible(true);
		renderer.setItemLabelAnchorOffset(anchorOffset);
		renderer.setPositiveItemLabelPosition(positivePosition);
	}

	/**
	 * For example, 13 entries with one value of 150 rotate, while 12 entries never rotate whatever
	 * their values. Because intValue truncates, 99.9 counts as 99 and does not trigger rotation.
	 */
	private boolean itemLabelNeedRotate(List<ChartEntry> data) {
		// size it is workaround: if data has big number of labels it is high probability
		// their big values so if we will rotate labels we will avoid overlying of labels
		final int amountOfLabelsWhenWillApplyRotation = 12;
		boolean needRotate = false;

		if (data.size() > amountOfLabelsWhenWillApplyRotation) {
			for (ChartEntry d : data) {
				if (d.getValue() != null && d.getValue().intValue() >= 100) {
					needRotate = true;
					break;
				}
			}
		}
		return needRotate;
	}
}
