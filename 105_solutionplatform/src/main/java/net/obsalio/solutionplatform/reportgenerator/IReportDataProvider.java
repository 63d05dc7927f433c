/*
 * Supplies the content entries of one report type together with their data, each row a map from
 * string to string. Data can be fetched whole or as a slice by offset and limit, and a separate
 * method returns the total count.
 */
package net.obsalio.solutionplatform.reportgenerator;

import java.util.List;
import java.util.Map;

import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;

/**
 * Provides data for report generation process
 */
public interface IReportDataProvider
{
    /**
     * Interface fields are implicitly public static final, so this value is a shared constant for
     * implementers and callers of the offset/limit overload.
     */
    int PAGE_SIZE = 10000;

    ReportType getReportType();

    List<ReportContentEntry> getReportContentEntries(final ReportParameterValues reportParameterValues);

    List<Map<String, String>> getReportContentEntryData(ReportContentEntry reportContentEntry, ReportParameterValues reportParameterValues);

    Long getReportContentEntryDataTotal(ReportContentEntry reportContentEntry, ReportParameterValues reportParameterValues);

    List<Map<String, String>> getReportContentEntryData(ReportContentEntry reportContentEntry, ReportParameterValues reportParameterValues, Integer offset, Integer limit);
}
