/*
 * Service factory that builds a report data model for the data at the given URL. The caller's
 * class loader is passed to the implementation unchanged.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.model;

import com.samsung.solution.app.base.central.business.reportgenerator.model.xstream.XStreamReportDataModelImpl;

import java.net.URL;

import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModelFactoryService;

public class ReportDataModelFactory implements IReportDataModelFactoryService {

    @Override
    public IReportDataModel newReportDataModel(final URL reportDataModelUrl, final ClassLoader classLoader) {
        return new XStreamReportDataModelImpl(reportDataModelUrl, classLoader);
    }
}
