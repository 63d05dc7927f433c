/*
 * Service factory that returns a new report generator for each request, backed by the
 * XStream-based implementation. The report type, parameter capability, default parameter values
 * and data provider are handed over unchanged.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.model;

import com.samsung.solution.app.base.central.business.reportgenerator.model.xstream.XStreamReportGeneratorImpl;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.IReportGeneratorFactoryService;

public class ReportGeneratorFactory implements IReportGeneratorFactoryService {

    @Override
    public ReportGenerator newReportGenerator(ReportType reportType,
            ReportParameterValuesCapability parameterValuesCapability, ReportParameterValues defaultParameterValues,
            IReportDataProvider dataProvider) {
        // A fresh instance is made per call, so generators share no state through this factory.
        return new XStreamReportGeneratorImpl(reportType, parameterValuesCapability, defaultParameterValues,
                dataProvider);
    }

}
