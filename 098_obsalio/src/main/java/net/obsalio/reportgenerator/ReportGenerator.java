package net.obsalio.reportgenerator;

import java.net.URL;

/**
 * Interface for a generator a special type of reports
 * (e.g. syslog). New reports can be added if a new generator is added.
 */
public interface ReportGenerator {

    /**
     * Get the report type provided by this generator.
     * 
     * @return The name of the report type by this generator.
     */
    ReportType reportTypeProvided();

    /**
     * Which parameters can changed by the calling entity from their default
     * value.
     * @return ReportParameterValuesCapability ReportParameter values
     * that can change from their default value.
     */
    ReportParameterValuesCapability parameterCapabilities();

    /**
     * These are the default parameter values used by the generator.
     * 
     * @return ReportParameterValues default ReportParameter values
     */    
    ReportParameterValues parameterDefaults();

    /**
     * Create a report. Generate a system report and return the
     * result in a file. The composition of
     * the report is supplied by the input parameters.
     * @param rawReport whether the report is produced raw
     * @param reportParams A set of display parameters to be changed from their
     * default values.
     * @return File containing the generated report (the generator must clean up
     * the file after some time).
     * @throws UnsupportedReportParamEx on an issue
     */
    URL generateReport(final boolean rawReport, final
                       ReportParameterValues reportParams)
                       throws UnsupportedReportParamEx;
} /* end ReportGenerator */
