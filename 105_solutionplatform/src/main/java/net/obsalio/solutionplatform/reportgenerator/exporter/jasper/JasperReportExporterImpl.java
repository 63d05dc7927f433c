/*
 * Turns report data into JasperReports output and writes it to a caller's stream. The model-based
 * overload collects a title, an optional chart and a parameter list into a JasperReports parameter
 * map. The other overload takes descriptors, parameters and rows straight from the caller. Both
 * build a paged or unpaged template through JasperReportFactory according to the format, and wrap
 * the row iterator in a JasperDataSourceImpl. They fill the report with a file virtualizer placed
 * in the parameter map, then pass the print to an exporter from JasperJRExporterFactory. Each
 * entry point cleans up the virtualizer in a finally block.
 */
package net.obsalio.solutionplatform.reportgenerator.exporter.jasper;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRAbstractSvgRenderer;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.mfptypes.Size2D;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.chartgenerator.IJFreeChartGenerator;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel.IReportContentEntryDataIterator;
import net.obsalio.solutionplatform.reportgenerator.IReportExporter;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.EntryType;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.UnsupportedReportManagementParams;
import net.obsalio.types.UniversalSizeValue;

import org.apache.log4j.Logger;
import org.jfree.chart.JFreeChart;

public class JasperReportExporterImpl implements IReportExporter {
	/**
	 * Adapts a JFreeChart to Jasper's SVG renderer, so the chart is drawn into whatever rectangle
	 * the report layout assigns to it.
	 */
	private static class JFChartRenderer extends JRAbstractSvgRenderer {
		private final JFreeChart jfc;

		private JFChartRenderer(JFreeChart jfc) {
			this.jfc = jfc;
		}

		@Override
		public void render(Graphics2D grx, Rectangle2D rectangle) throws JRException {
			// The null anchor and null rendering info mean the chart is drawn with no anchor point
			// and no rendering info collected.
			jfc.draw(grx, rectangle, null, null);
		}

		private static final long serialVersionUID = 2089450154654835857L;
	}

	/**
	 * The list is wrapped as unmodifiable, so callers can read the supported entries, but any add
	 * or remove throws UnsupportedOperationException.
	 */
	public final static List<ReportContentEntry> supportedReportContentEntries = Collections
			.unmodifiableList(Arrays.asList(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()),
					new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()),
					new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), null, true,
							Integer.valueOf(1000)),
					new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name())));

	private final static Logger logger = Logger.getLogger(JasperReportExporterImpl.class.getName());
	
	/**
	 * The virtualizer keeps at most this many filled pages in memory and swaps the rest to files
	 * in the virtualizer directory.
	 */
	private final static int PAGES_IN_MEMORY = 5;
	
	/**
	 * Fallback used whenever a paged format is requested with a null paper size: width 597 and
	 * height 842.
	 */
	private final static PaperSize A4_PAPER_SIZE = new PaperSize(
			new Size2D(new UniversalSizeValue(597), new UniversalSizeValue(842))
		);

	private final IJFreeChartGenerator jfreeChartGenerator;

	public JasperReportExporterImpl(IJFreeChartGenerator jfreeChartGenerator) {
		this.jfreeChartGenerator = jfreeChartGenerator;
	}

	/**
	 * The iterator is always closed and the virtualizer cleaned up, even when filling or printing
	 * fails. For paged non-HTML formats, isPortrait is unboxed, so a null there throws
	 * NullPointerException.
	 */
	@Override
	public void exportReport(IReportDataModel reportDataModel, InternetMediaType outputType,
			Boolean isPortrait, PaperSize paperSize, URL exportTemplateUrl, Object other, OutputStream output)
			throws UnsupportedReportParamEx {
		// report create
		new JasperReportFactory();
		// -- grid fields
		Collection<FieldDescriptor> gridFieldDescriptors = reportDataModel
				.getReportContentEntryFieldDescriptors(EntryType.Grid.name());
		
		// report format
		String reportFormat = outputType.enumKey.toLowerCase(Locale.ENGLISH);
		
		// report parameters
		Map<String, Object> params = generateJRReportParameters(reportDataModel);
		
		// -- generate template		
		JasperReport jasperReport = null;
		// Three layouts are chosen: paged non-HTML follows the orientation and paper size, HTML
		// gets a special wide page, and any other format is unpaged.
		if(JasperJRExporterFactory.isPagedReport(reportFormat)) {
			if(paperSize == null) {
				// default A4
				paperSize = A4_PAPER_SIZE;
			}
			// For HTML with the A4 default, the page is landscape, 597 * 2 = 1194 wide and
			// 10000000 high, so the rows are meant to stay on one long page.
			if(!JasperJRExporterFactory.isHtmlReport(reportFormat)) {
				// detail paged report export (1 = portrait, 2 = landscape)
				jasperReport = JasperReportFactory.newPagedJRReport(exportTemplateUrl,
						params,
						gridFieldDescriptors,
						isPortrait.booleanValue() ? (byte) 1 : (byte) 2,
						paperSize.dimensions.w.universalUnits,
						paperSize.dimensions.h.universalUnits);
			} else {
				// html report: landscape, double width and an effectively unbounded page height
				jasperReport = JasperReportFactory.newPagedJRReport(exportTemplateUrl,
						params,
						gridFieldDescriptors,
						(byte) 2,
						paperSize.dimensions.w.universalUnits*2, 10000000);				
			}
		} else {
			// non paged report 
			jasperReport = JasperReportFactory.newUnpagedJRReport(exportTemplateUrl, null, gridFieldDescriptors);
		}

		// -- report data
		IReportContentEntryDataIterator<Map<String, String>> iter = reportDataModel
				.getReportContentEntryDataIterator(EntryType.Grid.name());
		// Declared outside the try so the finally block can clean up. It stays null if anything
		// fails before construction, which is why cleanup is guarded.
		JRFileVirtualizer virtualizer = null;
		try {
			JRDataSource dataSource = new JasperDataSourceImpl(iter);
			// jasper data virtualizer
			{
				virtualizer = new JRFileVirtualizer(PAGES_IN_MEMORY, getVirtualizerDir());
				// The same map that carries title, chart and parameters also carries the
				// virtualizer, so the fill step pages its output to disk.
				params.put(JRParameter.REPORT_VIRTUALIZER, virtualizer);
			}
			
			JasperPrint jasperPrint;
			try {
				// -- fill report
				jasperPrint = JasperFillManager.fillReport(jasperReport, params, dataSource);
			} catch (JRException ex) {
				throw new UnsupportedReportManagementParams("Exception occurred during report generation, error: ", ex);
			}
			// -- print report
			printJasperReport(reportFormat, jasperPrint, other, output);
		} finally {
			// A failed iterator close is only logged. This keeps it from masking an exception from
			// fill or print, and virtualizer cleanup still runs.
			try {
				if (iter != null) {
					iter.close();
				}
			} catch (IOException ex) {
				logger.error("Close iterator failed", ex);
			}
			if (virtualizer != null) {
				virtualizer.cleanup();
			}
		}
	}

	/**
	 * The caller's params map gets the virtualizer added, so it must be mutable. Unlike the
	 * model-based overload, HTML gets no special page sizing, the unpaged branch receives params,
	 * and the iterator is not closed here.
	 */
	@Override
	public void exportReport(Collection<FieldDescriptor> descriptors, Map<String, Object> params,
			Iterator<Map<String, String>> iter, InternetMediaType outputType, Boolean isPortrait,
			PaperSize paperSize, URL exportTemplateUrl, OutputStream output) throws UnsupportedReportParamEx {
		// report format
		String reportFormat = outputType.enumKey.toLowerCase(Locale.ENGLISH);
		// report template generation
		JasperReport jasperReport;
		if(JasperJRExporterFactory.isPagedReport(reportFormat)) {
			if(paperSize == null) {
				// default A4
				paperSize = A4_PAPER_SIZE;
			}
			jasperReport = JasperReportFactory.newPagedJRReport(exportTemplateUrl,
					params,
					descriptors,
					isPortrait.booleanValue() ? (byte) 1 : (byte) 2,
					paperSize.dimensions.w.universalUnits,
					paperSize.dimensions.h.universalUnits);
		} else {
			jasperReport = JasperReportFactory.newUnpagedJRReport(exportTemplateUrl, params, descriptors);
		}		
		// data source
		JRDataSource dataSource = new JasperDataSourceImpl(iter);
		// jasper virtualizer
		JRFileVirtualizer virtualizer = new JRFileVirtualizer(PAGES_IN_MEMORY, getVirtualizerDir());
		params.put(JRParameter.REPORT_VIRTUALIZER, virtualizer);
		// report filling
		JasperPrint jasperPrint;
		try {
			// -- fill report
			jasperPrint = JasperFillManager.fillReport(jasperReport, params, dataSource);
			// -- print report
			printJasperReport(reportFormat, jasperPrint, output);
		} catch (JRException ex) {
			throw new UnsupportedReportManagementParams("Exception occurred during report generation, error: ", ex);
		} finally {
			virtualizer.cleanup();
		}
	}

	/**
	 * Any Throwable from rendering, errors included, is rethrown as
	 * UnsupportedReportManagementParams.
	 */
	private void printJasperReport(String format, JasperPrint jasperPrint, OutputStream output)
			throws UnsupportedReportParamEx {
		JRExporter exporter = JasperJRExporterFactory.newReportExporter(format);
		try {
			render(exporter, jasperPrint, output);
		} catch (Throwable ex) {
			throw new UnsupportedReportManagementParams("Report render failed", ex);
		}
	}

	// ------------- report parameters -----------
	private Map<String, Object> generateJRReportParameters(IReportDataModel reportDataModel)
			throws UnsupportedReportParamEx {
				
		// The fill step receives the keys "title", "chart" (only when a chart exists) and
		// "parameters" as report parameters.
		Map<String, Object> map = new HashMap<>();

		// -- title parameter
		{
			final String title;
			// Requires the Title data list to have at least one row; an empty list throws
			// IndexOutOfBoundsException. A missing title value becomes an empty string.
			Map<String, String> entryData = (reportDataModel.getReportContentEntryData(EntryType.Title.name())).get(0);
			String paramValue = entryData.get(EntryType.Title.name());
			if (paramValue != null) {
				title = paramValue;
			} else {
				title = "";
			}
			map.put("title", title);
		}

		// -- chart parameter
		{
			List<Map<String, String>> charts = reportDataModel.getReportContentEntryData(EntryType.Chart.name());
			// The chart is optional. Only the first entry's ChartModel string is used, and any
			// further charts are ignored.
			if (!charts.isEmpty()) {
				String chart0 = (charts.get(0)).get(EntryType.ChartModel.name());
				JFreeChart jfc = jfreeChartGenerator.newJFreeChart(chart0);
				map.put("chart", new JFChartRenderer(jfc));
			}
		}
		// -- parameters parameter
		{
			// Like the title, this needs at least one Parameters row, or get(0) throws.
			Map<String, String> parameters = (reportDataModel.getReportContentEntryData(EntryType.Parameters.name()))
					.get(0);
			List<String> params = new ArrayList<>(parameters.size());
			Collection<FieldDescriptor> paramFields = reportDataModel.getReportContentEntryFieldDescriptors(EntryType.Parameters.name());
			if (paramFields != null) {
				StringBuilder sb = new StringBuilder();
				// The output order follows the descriptors. For example, output name "Region" with
				// value "North" yields "Region: North", and descriptors with no value are skipped.
				for (FieldDescriptor fd : paramFields) {
					String paramValue = parameters.get(fd.getId());
					if (paramValue == null)
						continue;
					sb.append(fd.getOutputName()).append(": ").append(parameters.get(fd.getId()));
					params.add(sb.toString());
					// Resets the builder so each list item holds only its own descriptor text.
					sb.setLength(0);
				}
			}
			map.put("parameters", params);
		}
		return map;
	}

	// ---------------------- rendering -------------------
	private void printJasperReport(String format, JasperPrint jasperPrint, Object other, OutputStream output)
			throws UnsupportedReportParamEx {
		JRExporter exporter = JasperJRExporterFactory.newReportExporter(format);

		try {
			// Only the HTML exporter exposes an images map. The caller's object is reached by
			// reflection, so any class with a public setAttribute(String, Object) works.
			if (exporter instanceof JasperHtmlExporter) {
				if (other != null) {
					// hand the exporter's images map to the caller via its setAttribute(String, Object)
					Map<?, ?> imagesMap = ((JasperHtmlExporter) exporter).getImagesMap();
					Method method = null;
					Class<?>[] params = { String.class, Object.class };
					// Public methods are found, inherited ones too; a missing setAttribute(String,
					// Object) throws NoSuchMethodException, which is reported as a render failure.
					method = other.getClass().getMethod("setAttribute", params);
					// The images map is handed over under the attribute name "IMAGES_MAP".
					Object[] args = { "IMAGES_MAP", imagesMap };
					method.invoke(other, args);
				}
			}
			render(exporter, jasperPrint, output);
		} catch (Throwable ex) {
			throw new UnsupportedReportManagementParams("Report render failed", ex);
		}
	}

	/**
	 * Both parameters have to be set before exportReport, which writes the whole print to the
	 * given stream.
	 */
	private void render(JRExporter exporter, JasperPrint print, OutputStream output) throws JRException {
		exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
		exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
		exporter.exportReport();

	}

	/**
	 * Falls back to a "temp" directory relative to the working directory when java.io.tmpdir is
	 * unset.
	 */
	private String getVirtualizerDir() {
		String tmpDir = System.getProperty("java.io.tmpdir");
		File virtDir = new File(null == tmpDir ? "temp" : tmpDir);
		// mkdir creates only the last path level, so a missing parent makes this throw
		// RuntimeException.
		if (!virtDir.exists() && !virtDir.mkdir()) {
			throw new RuntimeException("can't create dir: " + virtDir.getAbsolutePath());
		}
		return virtDir.getAbsolutePath();
	}

	@Override
	public boolean isSupportedFormat(String format) {
		// A null format returns false. Otherwise the format is upper-cased with the default locale
		// before the lookup in SupportedFormats.
		return format != null && JasperJRExporterFactory.SupportedFormats.contains(format.toUpperCase());
	}
}
