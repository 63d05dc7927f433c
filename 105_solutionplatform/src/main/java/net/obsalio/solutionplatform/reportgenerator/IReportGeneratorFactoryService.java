package net.obsalio.solutionplatform.reportgenerator;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportType;

/**
 * Creates report generator according to demanded type and parameters
 */
public interface IReportGeneratorFactoryService
{
    /**
     * @param reportType
     * @param reportParameterValuesCapability
     * @param reportParameterValues
     * @param reportDataProvider
     * @return instance of appropriate report generator
     */
    ReportGenerator newReportGenerator(ReportType reportType, ReportParameterValuesCapability reportParameterValuesCapability, ReportParameterValues reportParameterValues, IReportDataProvider reportDataProvider);
}
