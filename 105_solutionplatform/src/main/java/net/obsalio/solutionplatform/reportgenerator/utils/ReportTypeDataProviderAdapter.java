/*
 * Wraps an IReportDataProvider so that it reports a fixed ReportType. getReportType returns the
 * type supplied at construction. Every other method forwards its arguments unchanged to the
 * wrapped provider and returns its result as is.
 */
package net.obsalio.solutionplatform.reportgenerator.utils;

import java.util.List;
import java.util.Map;

import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;

/**
 * Adapter that augments IReportDataProvider with additional ReportType info
 *
 */
public class ReportTypeDataProviderAdapter implements IReportDataProvider {

  private final ReportType type;

  private final IReportDataProvider provider;

  public ReportTypeDataProviderAdapter(final ReportType type, final IReportDataProvider provider) {
    // Both references are stored without null checks; a null provider fails only when a forwarding
    // method is called.
    this.type = type;
    this.provider = provider;
  }

  @Override
  public ReportType getReportType() {
    // Returns the constructor's type without consulting the wrapped provider's own getReportType.
    return type;
  }

  @Override
  public List<ReportContentEntry> getReportContentEntries(final ReportParameterValues parameters) {
    return provider.getReportContentEntries(parameters);
  }

  @Override
  public List<Map<String, String>> getReportContentEntryData(final ReportContentEntry reportContentEntry,
      final ReportParameterValues parameters) {
    return provider.getReportContentEntryData(reportContentEntry, parameters);
  }

  @Override
  public Long getReportContentEntryDataTotal(final ReportContentEntry reportContentEntry,
      final ReportParameterValues parameters) {
    return provider.getReportContentEntryDataTotal(reportContentEntry, parameters);
  }

  @Override
  public List<Map<String, String>> getReportContentEntryData(final ReportContentEntry reportContentEntry,
      final ReportParameterValues parameters, final Integer start, final Integer limit) {
    return provider.getReportContentEntryData(reportContentEntry, parameters, start, limit);
  }

}
