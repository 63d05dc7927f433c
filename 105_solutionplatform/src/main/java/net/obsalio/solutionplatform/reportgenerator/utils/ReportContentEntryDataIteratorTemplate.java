package net.obsalio.solutionplatform.reportgenerator.utils;

import java.io.IOException;
import java.util.NoSuchElementException;

import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;

/**
 * Base of the report content entry data iterators. On its own it iterates over no rows and holds
 * nothing to close; subclasses override what they need.
 */
public class ReportContentEntryDataIteratorTemplate<T> implements IReportDataModel.IReportContentEntryDataIterator<T> {

  @Override
  public boolean hasNext() {
    return false;
  }

  @Override
  public T next() {
    throw new NoSuchElementException();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Report data is read only");
  }

  @Override
  public void close() throws IOException {
  }

}
