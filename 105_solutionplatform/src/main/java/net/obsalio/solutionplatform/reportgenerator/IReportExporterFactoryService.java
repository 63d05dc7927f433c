package net.obsalio.solutionplatform.reportgenerator;

import java.util.List;

/**
 * Creates report exporters.
 */
public interface IReportExporterFactoryService
{
    /**
     * @return exporter instance
     */
    IReportExporter newReportExporter();

    /**
     * @return a list of supported report content entries
     */
    List<ReportContentEntry> getSupportedReportContentEntries();
}
