package net.obsalio.dci.datatransfer;

/**
 * Extension of DataSegmentSink that can be closed.
 */
public interface DataSegmentSink_01
extends DataSegmentSink
{
  /**
   * Closes the data segment.
   */
  public void close() throws net.obsalio.types.CommonFailureEx;
}
