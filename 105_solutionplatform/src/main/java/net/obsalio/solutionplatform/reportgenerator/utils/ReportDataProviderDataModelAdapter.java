/*
 * Presents an IReportDataProvider as an IReportDataModel for one fixed set of parameter values.
 * Each method first resolves the string id to a ReportContentEntry by scanning the provider's
 * entries, then passes that entry and the stored parameters to the provider. An unknown id yields
 * an empty list, zero, or a base iterator instead of an error. Because every call repeats the
 * lookup, the provider's entry list is queried again each time.
 */
package net.obsalio.solutionplatform.reportgenerator.utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;

/**
 * Adapter from IReportDataProvider to IReportDataModel.
 *
 */
public class ReportDataProviderDataModelAdapter implements IReportDataModel {

  private final IReportDataProvider provider;

  private final ReportParameterValues parameters;

  public ReportDataProviderDataModelAdapter(final IReportDataProvider provider,
      final ReportParameterValues parameters) {
    this.provider = provider;
    this.parameters = parameters;
  }

  @Override
  public List<ReportContentEntry.FieldDescriptor> getReportContentEntryFieldDescriptors(
      final String reportContentEntryId) throws UnsupportedReportParamEx {
    final ReportContentEntry entry = getReportContentEntry(reportContentEntryId);
    // Unknown ids give an immutable empty list, so callers must not add to the result.
    return entry != null ? entry.getFieldDescriptors() : Collections.emptyList();
  }

  @Override
  public IReportContentEntryDataIterator<Map<String, String>> getReportContentEntryDataIterator(
      final String reportContentEntryId) throws UnsupportedReportParamEx {
    final ReportContentEntry entry = getReportContentEntry(reportContentEntryId);
    // A known entry gets a paging iterator over the provider; an unknown one gets a plain
    // ReportContentEntryDataIteratorTemplate instance.
    return entry != null
        ? new ReportDataProviderContentEntryDataIterator(provider, parameters, entry)
        : new ReportContentEntryDataIteratorTemplate<Map<String, String>>();
  }

  @Override
  public Long getReportContentEntryDataSize(final String reportContentEntryId) throws UnsupportedReportParamEx {
    final ReportContentEntry entry = getReportContentEntry(reportContentEntryId);
    // Both branches are numeric, so the result is a primitive long boxed to Long; 0 for an unknown
    // id, and a null total from the provider would throw NullPointerException on longValue().
    return entry != null ? provider.getReportContentEntryDataTotal(entry, parameters).longValue() : 0;
  }

  @Override
  public List<Map<String, String>> getReportContentEntryData(final String reportContentEntryId)
      throws UnsupportedReportParamEx {
    final ReportContentEntry entry = getReportContentEntry(reportContentEntryId);
    return entry != null ? provider.getReportContentEntryData(entry, parameters) : Collections.emptyList();
  }

  @Override
  public List<Map<String, String>> getReportContentEntryData(final String reportContentEntryId, final Integer start,
      final Integer limit) throws UnsupportedReportParamEx {
    final ReportContentEntry entry = getReportContentEntry(reportContentEntryId);
    // start and limit reach the provider unchanged, so their meaning and range rules are the
    // provider's.
    return entry != null ? provider.getReportContentEntryData(entry, parameters, start, limit)
        : Collections.emptyList();
  }

  /**
   * Linear search that keeps the first entry whose id matches; a null id throws
   * NullPointerException because equals is called on it.
   */
  private ReportContentEntry getReportContentEntry(final String reportContentEntryId) {
    final List<ReportContentEntry> entries = provider.getReportContentEntries(parameters);
    ReportContentEntry res = null;
    for (final ReportContentEntry entry : entries) {
      if (reportContentEntryId.equals(entry.getId())) {
        res = entry;
        break;
      }
    }
    return res;
  }

}
