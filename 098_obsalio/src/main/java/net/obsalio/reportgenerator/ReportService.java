package net.obsalio.reportgenerator;

import java.util.Set;

/**
 * Interface for a system report generator. A system report is a unique
 * textual document containing information about the machine, its
 * configuration, its resources and the workflows being managed. The
 * contents can be customized through the input parameters.
 *
 */
public interface ReportService {

    /**
     * Provide the set of the report types.
     * @return the report types available.
     */
    Set<ReportType> getProvidedReporTypes();

    /**
     * Provide the a list of the report generators.
     * @return a list of the report generators available
     */
    Set<ReportGenerator> getProvidedReportGenerators();
    
    /**
     * Provide the report generator for a report type.
     * 
     * @param type the report type
     * @return the report generator for the type
     */
    ReportGenerator getSpecificReportGenerator(ReportType type);

    /**
     * Provide the report type that must be registered 
     * next to this reportService.
     * @return report service type
     */
    ReportServiceType getServiceType();

} /* end ReportService */
