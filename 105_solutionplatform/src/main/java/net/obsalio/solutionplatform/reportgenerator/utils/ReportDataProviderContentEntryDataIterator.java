/*
 * Iterates report rows lazily, page by page, from an IReportDataProvider. The first hasNext or
 * next call fetches a page at offset 0, and each fetch moves start forward by the rows received.
 * When a page is used up, another fetch is made only if that page was full (size equal to
 * entry.getPageSize()).
 */
package net.obsalio.solutionplatform.reportgenerator.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;

/**
 * Iterator to lazy fetch data by IReportDataProvider
 *
 */
public class ReportDataProviderContentEntryDataIterator
    extends ReportContentEntryDataIteratorTemplate<Map<String, String>> {

  private final IReportDataProvider provider;

  private final ReportParameterValues parameters;

  private final ReportContentEntry entry;

  private Collection<Map<String, String>> currentPage;

  private Iterator<Map<String, String>> iterator;

  private int start;

  public ReportDataProviderContentEntryDataIterator(final IReportDataProvider provider,
      final ReportParameterValues parameters, final ReportContentEntry entry) {
    this.provider = provider;
    this.parameters = parameters;
    this.entry = entry;
  }

  @Override
  public boolean hasNext() {

    if (!getIterator().hasNext()) {
      // Stops without a call when the last page was empty or short; with page size 10 and 23 rows,
      // pages of 10, 10 and 3 end here, while exactly 20 rows need one more fetch that returns
      // empty.
      if (currentPage.isEmpty() || (currentPage.size() < entry.getPageSize())) {
        return false;
      }
      initCurrentPage(provider.getReportContentEntryData(entry, parameters, start, entry.getPageSize()));
      return getIterator().hasNext();
    }
    return true;

  }

  @Override
  public Map<String, String> next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return getIterator().next();
  }

  private Iterator<Map<String, String>> getIterator() {
    // A null currentPage marks the first access and triggers the initial fetch at start 0.
    if (currentPage == null) {
      initCurrentPage(provider.getReportContentEntryData(entry, parameters, start, entry.getPageSize()));
    }
    return iterator;
  }

  private void initCurrentPage(final Collection<Map<String, String>> data) {
    currentPage = data;
    iterator = currentPage.iterator();
    // The offset grows by rows actually returned, so the next fetch resumes right after them.
    start += currentPage.size();
  }

}
