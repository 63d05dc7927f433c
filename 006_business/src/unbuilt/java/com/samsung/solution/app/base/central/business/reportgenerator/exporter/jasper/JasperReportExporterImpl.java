/*
 * Turns a report data model into a JasperReports document written to an output stream.
 * exportReport first builds the report parameters (title, optional chart renderer, parameter
 * lines) and gets a paged or unpaged report layout from JasperReportFactory, depending on the
 * format. It then fills that layout from the Grid data iterator, using a file virtualizer in the
 * temp directory. Finally it passes the filled print to a format-specific exporter. The iterator
 * and virtualizer stay open through export and are released together afterwards.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper;

import com.samsung.solution.app.base.central.business.chartgenerator.IJFreeChartGenerator;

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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.IReportExporter;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.UnsupportedReportManagementParams;
import net.obsalio.types.UniversalSizeValue;

import org.jfree.chart.JFreeChart;

public class JasperReportExporterImpl implements IReportExporter {

    /**
     * Adapts a JFreeChart to Jasper's SVG renderer so a chart can travel as the "chart" report
     * parameter; render draws the whole chart into the rectangle Jasper supplies, with no anchor
     * point or rendering info.
     */
    private static class JFChartRenderer extends JRAbstractSvgRenderer
    {
        private final JFreeChart jfc;

        private static final long serialVersionUID = 2089450154654835857L;

        private JFChartRenderer(JFreeChart jfc) {
            this.jfc = jfc;
        }

        @Override
        public void render(Graphics2D grx, Rectangle2D rectangle) throws JRException {
            jfc.draw(grx, rectangle, null, null);
        }
    }

    /**
     * Public and unmodifiable, so callers that try to change it get UnsupportedOperationException;
     * it lists the same four entry types that this exporter reads from the data model.
     */
    public static final List<ReportContentEntry> supportedReportContentEntries =
        Collections.unmodifiableList(
            Arrays.asList(
                new ReportContentEntry(ReportContentEntry.EntryType.Title.name()),
                new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()),
                new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), null, true, 1000),
                new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name())
            )
        );

    private static final Logger logger = Logger.getLogger(JasperReportExporterImpl.class.getName());

    /**
     * Passed as the virtualizer's in-memory page limit; filled pages beyond it are swapped to
     * files in the virtualizer directory.
     */
    private static final int PAGES_IN_MEMORY = 5;
    /**
     * Fallback for paged formats when the caller passes no paper size, given as width 597 then
     * height 842 in universal units.
     */
    private static final PaperSize A4_PAPER_SIZE = new PaperSize(new Size2D(
                                                            new UniversalSizeValue(597),
                                                            new UniversalSizeValue(842)));

    private final IJFreeChartGenerator jfreeChartGenerator;

    public JasperReportExporterImpl(IJFreeChartGenerator jfreeChartGenerator) {
        this.jfreeChartGenerator = jfreeChartGenerator;
    }

    @Override
    public void exportReport(final IReportDataModel reportDataModel, InternetMediaType outputType, Boolean isPortrait,
            PaperSize paperSize, final URL exportTemplateUrl, Object other, OutputStream output)  throws UnsupportedReportParamEx {
        JasperReportFactory factory = new JasperReportFactory();
        // Grid field descriptors are handed to the factory in every branch below, so both paged
        // and unpaged layouts get the same grid fields.
        Collection<ReportContentEntry.FieldDescriptor> descriptors = reportDataModel.getReportContentEntryFieldDescriptors(ReportContentEntry.EntryType.Grid.name());
        // Lowercasing with Locale.ENGLISH keeps the format key independent of the default locale,
        // where a Turkish locale would otherwise map "I" to a dotless i.
        final String reportFormat =  outputType.enumKey.toLowerCase(Locale.ENGLISH);

        Map<String, Object> params= generateJRReportParameters(reportDataModel);
        JasperReport jasperReport = null;
        // Non-HTML paged formats follow isPortrait, which must then be non-null. HTML paged output
        // is always landscape with doubled, swapped dimensions, so A4 becomes 1684 by 1194.
        // Unpaged formats ignore paper size entirely.
        if (JasperJRExporterFactory.isPagedReport(reportFormat)) {
            if (paperSize == null) {
                paperSize = A4_PAPER_SIZE;
            }

            // orientation: 1 = portrait, 2 = landscape
            if (!JasperJRExporterFactory.isHtmlReport(reportFormat)) {
                jasperReport = factory.newPagedJRReport(exportTemplateUrl, params, descriptors,
                                isPortrait.booleanValue() ? (byte) 1 : (byte) 2, paperSize.dimensions.w.universalUnits, paperSize.dimensions.h.universalUnits);
            } else {
                jasperReport = factory.newPagedJRReport(exportTemplateUrl, params, descriptors,
                                (byte) 2, paperSize.dimensions.h.universalUnits*2, paperSize.dimensions.w.universalUnits*2);
            }
        } else {
            // The factory gets null instead of params here, but params is still supplied when the
            // report is filled.
            jasperReport = factory.newUnpagedJRReport(exportTemplateUrl, null, descriptors);
        }

        IReportDataModel.IReportContentEntryDataIterator<Map<String, String>> iter = reportDataModel.getReportContentEntryDataIterator(ReportContentEntry.EntryType.Grid.name());
        JRFileVirtualizer virtualizer = null;
        try {
            JRDataSource dataSource = new JasperDataSourceImpl(iter);

            // The virtualizer must be registered under REPORT_VIRTUALIZER before fillReport, or
            // the fill keeps every page in memory.
            virtualizer = new JRFileVirtualizer(PAGES_IN_MEMORY, getVirtualizerDir());
            params.put(JRParameter.REPORT_VIRTUALIZER, virtualizer);

            final JasperPrint jasperPrint;
            try {
                jasperPrint = JasperFillManager.fillReport(jasperReport, params, dataSource);
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Exception occured during report generation", e);
                throw new UnsupportedReportManagementParams("Exception occured during report generation, error: " + e);
            }

            // Export runs before the finally block, because virtualized pages must still be
            // readable while the exporter walks the print.
            printJaspperReport(reportFormat, jasperPrint, other, output);
        } finally {
            // A close failure is only logged, so it cannot replace an exception already in flight,
            // and the virtualizer cleanup below still runs.
            try {
                iter.close();
            } catch (IOException e) {
                logger.log(Level.SEVERE, "Close iterator failed", e);
            }
            if (virtualizer != null) {
                virtualizer.cleanup();
            }
        }
    }

    /**
     * Title and Parameters each need at least one data row, since get(0) is read without a check.
     * The chart is added only when Chart data is non-empty, built from the ChartModel value of its
     * first row.
     */
    private Map<String, Object> generateJRReportParameters(IReportDataModel reportDataModel) throws UnsupportedReportParamEx {
        Map<String, Object> map = new HashMap<>();

        String title = reportDataModel.getReportContentEntryData(ReportContentEntry.EntryType.Title.name()).get(0).get(ReportContentEntry.EntryType.Title.name());
        map.put("title", title);

        List<Map<String, String>> chartData = reportDataModel.getReportContentEntryData(ReportContentEntry.EntryType.Chart.name());
        if (!chartData.isEmpty()) {
            String chart = chartData.get(0).get(ReportContentEntry.EntryType.ChartModel.name());
            JFreeChart jfc = jfreeChartGenerator.newJFreeChart(chart);
            map.put("chart", new JFChartRenderer(jfc));
        }

        Map<String, String> parameters = reportDataModel.getReportContentEntryData(ReportContentEntry.EntryType.Parameters.name()).get(0);
        List<String> params = new ArrayList<String>(parameters.size());
        List<ReportContentEntry.FieldDescriptor> descriptors = reportDataModel.getReportContentEntryFieldDescriptors(ReportContentEntry.EntryType.Parameters.name());
        if (descriptors != null) {
            StringBuilder sb = new StringBuilder();
            // Each descriptor with a present value yields one line "OutputName: value", so output
            // name Region with value EU gives "Region: EU". Absent values are skipped, and null
            // descriptors leave the list empty.
            for (ReportContentEntry.FieldDescriptor descriptor : descriptors) {
                String value = parameters.get(descriptor.getId());
                if (value == null) {
                    continue;
                }
                sb.append(descriptor.getOutputName()).append(": ").append(parameters.get(descriptor.getId()));
                params.add(sb.toString());
                // Clears the builder so the next line does not carry over the previous text.
                sb.setLength(0);
            }
        }

        map.put("parameters", params);

        return map;
    }


    /**
     * Every Throwable is wrapped with its cause, including NoSuchMethodException when other has no
     * public setAttribute(String, Object), so callers see one exception type.
     */
    private void printJaspperReport(String format, JasperPrint jasperPrint, Object other, OutputStream output)  throws UnsupportedReportParamEx {
        JRExporter exporter = JasperJRExporterFactory.newReportExporter(format);

        try {
            // For HTML output, the exporter's image map is handed to the caller's object through a
            // reflective setAttribute(String, Object) call under the key "IMAGES_MAP".
            // getMethod finds public methods, including inherited ones.
            if (exporter instanceof JasperHtmlExporter && other != null) {
                Map<?, ?> imagesMap = ((JasperHtmlExporter) exporter).getImagesMap();
                Class<?>[] params = {String.class, Object.class};
                Method method = other.getClass().getMethod("setAttribute", params);
                Object[] args = {"IMAGES_MAP", imagesMap };
                method.invoke(other, args);
            }

            render(exporter, jasperPrint, output);
        } catch (Throwable e) {
            throw new UnsupportedReportManagementParams("Report render failed", e);
        }
    }

    /**
     * Both the print and the output stream must be set before exportReport, which reads them as
     * its input and destination.
     */
    private void render(JRExporter exporter, JasperPrint print, OutputStream output) throws JRException {
        exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
        exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
        exporter.exportReport();
    }

    /**
     * Uses java.io.tmpdir, or a relative "temp" directory when that property is unset. mkdir
     * creates only the last path element, and the call fails with a RuntimeException if the
     * directory can neither be found nor created.
     */
    private String getVirtualizerDir() {
        String tmpDir = System.getProperty("java.io.tmpdir");
        File virtDir = new File(tmpDir != null ? tmpDir : "temp");
        if (!virtDir.exists() && !virtDir.mkdir()) {
            throw new RuntimeException("can't create dir: " + virtDir.getAbsolutePath());
        }
        return virtDir.getAbsolutePath();
    }
}
