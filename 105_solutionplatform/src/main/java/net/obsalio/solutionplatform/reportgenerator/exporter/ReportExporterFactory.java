/*
 * Supplies Jasper-based report exporters and the list of content entries they support. Every
 * exporter it creates shares the one chart generator passed to the constructor.
 */
package net.obsalio.solutionplatform.reportgenerator.exporter;

import java.util.List;

import net.obsalio.solutionplatform.chartgenerator.IJFreeChartGenerator;
import net.obsalio.solutionplatform.reportgenerator.IReportExporter;
import net.obsalio.solutionplatform.reportgenerator.IReportExporterFactoryService;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.exporter.jasper.JasperReportExporterImpl;
import net.obsalio.solutionplatform.reportgenerator.exporter.jasper.SolutionReportExporter;

/**
 * Implementation of the report exporter factory service
 * 
 */
public class ReportExporterFactory implements IReportExporterFactoryService {

	/**
	 * Set once in the constructor and handed unchanged to each new exporter.
	 */
	private final IJFreeChartGenerator jfreeChartGenerator;

	public ReportExporterFactory(IJFreeChartGenerator jfreeChartGenerator) {
		this.jfreeChartGenerator = jfreeChartGenerator;
	}

	@Override
	public IReportExporter newReportExporter() {
		// Every call creates a separate exporter instance
		return new SolutionReportExporter(jfreeChartGenerator);
	}

	@Override
	public List<ReportContentEntry> getSupportedReportContentEntries() {
		// Returns the static list held by JasperReportExporterImpl itself, so every call yields
		// the same list object.
		return JasperReportExporterImpl.supportedReportContentEntries;
	}

}
