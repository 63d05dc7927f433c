/*
 * Supplies report exporters and the list of report content entries they support. Each call to
 * newReportExporter returns a new SolutionReportExporter, and every exporter shares the one chart
 * generator given to the constructor. The supported entries come from a static field of
 * JasperReportExporterImpl.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.exporter;

import com.samsung.solution.app.base.central.business.chartgenerator.IJFreeChartGenerator;
import com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper.JasperReportExporterImpl;
import com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper.SolutionReportExporter;

import java.util.List;

import net.obsalio.solutionplatform.reportgenerator.IReportExporter;
import net.obsalio.solutionplatform.reportgenerator.IReportExporterFactoryService;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;

public class ReportExporterFactory implements IReportExporterFactoryService {

	private final IJFreeChartGenerator jfreeChartGenerator;

	public ReportExporterFactory(IJFreeChartGenerator jfreeChartGenerator) {
		this.jfreeChartGenerator = jfreeChartGenerator;
	}

	public IReportExporter newReportExporter() {
		// Nothing is cached, so each caller gets its own exporter instance.
		return new SolutionReportExporter(jfreeChartGenerator);
	}

	public List<ReportContentEntry> getSupportedReportContentEntries() {
		// This returns the static list reference itself, not a copy, so every caller sees the same
		// list object.
		return JasperReportExporterImpl.supportedReportContentEntries;
	}

}
