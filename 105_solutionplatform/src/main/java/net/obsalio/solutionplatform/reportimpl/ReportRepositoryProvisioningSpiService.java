/*
 * Exposes a CleanupableRepository as a data provisioning SPI service with fixed class name,
 * algorithm and provider id. Its id is the repository's runtime class name. cleanup passes only
 * the start date to the repository and logs any exception instead of propagating it.
 */
package net.obsalio.solutionplatform.reportimpl;

import java.util.Calendar;

import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;

import org.osgi.service.log.LogService;

public class ReportRepositoryProvisioningSpiService<T extends CleanupableRepository> implements IDataProvisioningSpiService {

    private static final String REPORT_RESOURCE_CLASS_NAME = "net.obsalio.provisioning.IReport";
    private static final String ALGORITHM = "com.samsung.solution.app.devicemgt.central.business.report";

    private LogService logService;
    private CleanupableRepository reportRepository;

    public ReportRepositoryProvisioningSpiService(LogService logService, CleanupableRepository reportRepository) {
        this.logService = logService;
        this.reportRepository = reportRepository;
    }

    @Override
    public String getResourceClassName() {
        return REPORT_RESOURCE_CLASS_NAME;
    }

    @Override
    public String getId() {
        // Two services built around repositories of the same class report the same id.
        return reportRepository.getClass().getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return ALGORITHM;
    }

    @Override
    public String getServiceClassName() {
        return IDataProvisioningSpiService.class.getName();
    }

    @Override
    public void cleanup(Calendar startDate, Calendar endDate) throws DataProvisioningException {
        try {
            if (startDate == null) {
                return;
            }

            reportRepository.cleanup(startDate);
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, reportRepository.getClass().getName()
                    + ".cleanup Exception while cleaning. Reason:" + e.getMessage());
        }
    }

}
