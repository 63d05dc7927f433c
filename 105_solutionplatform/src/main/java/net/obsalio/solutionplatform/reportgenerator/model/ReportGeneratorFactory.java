/*
 * Builds the report generator for a report type. The returned XStreamReportGeneratorImpl writes
 * each content entry from the data provider into XML files in a fresh temporary directory and
 * returns that directory's URL. The type, capability and defaults are only stored and handed back
 * by its accessors.
 */
package net.obsalio.solutionplatform.reportgenerator.model;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.IReportGeneratorFactoryService;
import net.obsalio.solutionplatform.reportgenerator.model.xstream.XStreamReportGeneratorImpl;

public class ReportGeneratorFactory implements IReportGeneratorFactoryService {

    @Override
    public ReportGenerator newReportGenerator(ReportType reportType, ReportParameterValuesCapability parameterValuesCapability,
            ReportParameterValues defaultParameterValues, IReportDataProvider reportDataProvider) {
        return new XStreamReportGeneratorImpl(reportType, parameterValuesCapability, defaultParameterValues, reportDataProvider);
    }

}
