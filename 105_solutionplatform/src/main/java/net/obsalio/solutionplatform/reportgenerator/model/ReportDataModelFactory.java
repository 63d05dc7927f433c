/*
 * Opens generated report data for reading: each model reads the entries.xml index and the
 * per-entry XML files from the given directory, passing the given class loader to deserialization.
 */
package net.obsalio.solutionplatform.reportgenerator.model;

import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModelFactoryService;
import net.obsalio.solutionplatform.reportgenerator.model.xstream.XStreamReportDataModelImpl;

public class ReportDataModelFactory implements IReportDataModelFactoryService {

    @Override
    public IReportDataModel newReportDataModel(String reportDataDirectory, ClassLoader classLoader) {
        return new XStreamReportDataModelImpl(reportDataDirectory, classLoader);
    }

}
