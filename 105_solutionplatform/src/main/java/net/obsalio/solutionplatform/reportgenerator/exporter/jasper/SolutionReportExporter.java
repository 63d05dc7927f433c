/*
 * Routes each export request to one of two delegates: the XML exporter when the requested media
 * type is XML, otherwise a Jasper-based exporter built around the supplied chart generator. Both
 * exportReport overloads apply the same media-type check and pass every argument on unchanged.
 * Format support is the union of what the two delegates report.
 */
package net.obsalio.solutionplatform.reportgenerator.exporter.jasper;

import java.io.OutputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.chartgenerator.IJFreeChartGenerator;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.IReportExporter;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;

/**
 * Main class to manage report export
 */
public class SolutionReportExporter implements IReportExporter {  
	private final IReportExporter xmlExporter = new XMLReportExporter();
	private final IReportExporter jasperReportsExporter;
	
	/**
	 * Creates the exporter
	 * @param jfreeChartGenerator jfree chart generator to use
	 */
	public SolutionReportExporter(IJFreeChartGenerator jfreeChartGenerator) {
		// Only the Jasper delegate receives the chart generator, since the XML delegate is built
		// without arguments.
		jasperReportsExporter = new JasperReportExporterImpl(jfreeChartGenerator);		
	}
	
	@Override
    public void exportReport(IReportDataModel reportDataModel, InternetMediaType outputType, Boolean isPortrait, PaperSize paperSize, URL exportTemplateUrl, Object other, OutputStream output) throws UnsupportedReportParamEx {
		// The type is compared with == against what findOrCreate returns for "XML" and "xml", so
		// it matches only when it is that same instance; any other value, null included, goes to
		// the Jasper exporter.
		if (outputType == InternetMediaType.findOrCreate("XML") || outputType == InternetMediaType.findOrCreate("xml")) {
			xmlExporter.exportReport(reportDataModel, outputType, isPortrait, paperSize, exportTemplateUrl, other, output);
		} else {
			jasperReportsExporter.exportReport(reportDataModel, outputType, isPortrait, paperSize, exportTemplateUrl, other, output);
		}
    }
	
	@Override
	public void exportReport(Collection<ReportContentEntry.FieldDescriptor> descriptors, Map<String, Object> params, 
			Iterator<Map<String, String>> iter, InternetMediaType outputType,
			Boolean isPortrait, PaperSize paperSize, URL exportTemplateUrl, OutputStream output) throws UnsupportedReportParamEx {
		if (outputType == InternetMediaType.findOrCreate("XML") || outputType == InternetMediaType.findOrCreate("xml")) {
			// The XML delegate uses only the iterator and output stream here; descriptors, params
			// and page settings are ignored.
			xmlExporter.exportReport(descriptors, params, iter, outputType, isPortrait, paperSize, exportTemplateUrl, output);
		} else {
			jasperReportsExporter.exportReport(descriptors, params, iter, outputType, isPortrait, paperSize, exportTemplateUrl, output);
		}
	}
	
    @Override
    public boolean isSupportedFormat(String format) {
    	// The XML delegate accepts exactly "XML" or "xml"; every other string depends on the
    	// Jasper delegate.
    	return xmlExporter.isSupportedFormat(format) || jasperReportsExporter.isSupportedFormat(format);
    }
}
