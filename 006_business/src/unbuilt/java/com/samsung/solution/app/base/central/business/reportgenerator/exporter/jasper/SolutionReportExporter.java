/*
 * Routes report exports by output media type: XML output goes to an XML exporter, and every other
 * type goes to a Jasper-based exporter built around the chart generator given to the constructor.
 * Both exporters are created once per instance, and each call passes the caller's arguments
 * through to one of them unchanged.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper;

import com.samsung.solution.app.base.central.business.chartgenerator.IJFreeChartGenerator;

import java.io.OutputStream;
import java.net.URL;

import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.IReportExporter;

public class SolutionReportExporter implements IReportExporter {

	private final IReportExporter xmlExporter = new XMLReportExporter();
	private final IReportExporter jasperReportsExporter;

	/**
	 * The chart generator is handed only to the Jasper exporter; the XML exporter is built without
	 * it.
	 */
	public SolutionReportExporter(IJFreeChartGenerator jfreeChartGenerator) {
		this.jasperReportsExporter = new JasperReportExporterImpl(jfreeChartGenerator);
	}

	@Override
	public void exportReport(IReportDataModel reportDataModel, InternetMediaType outputType,
			Boolean isPortrait, PaperSize paperSize,
			URL exportTemplateUrl, Object other,
			OutputStream output) throws UnsupportedReportParamEx {

		// Both the upper- and lower-case XML type names are checked; any other media type falls
		// through to the Jasper exporter.
		if (outputType == InternetMediaType.findOrCreate("XML")
				|| outputType == InternetMediaType.findOrCreate("xml")) {
			this.xmlExporter.exportReport(reportDataModel, outputType,
					isPortrait, paperSize,
					exportTemplateUrl,
					other, output);
		} else {
			this.jasperReportsExporter.exportReport(reportDataModel, outputType,
					isPortrait, paperSize,
					exportTemplateUrl,
					other, output);
		}
	}
}
