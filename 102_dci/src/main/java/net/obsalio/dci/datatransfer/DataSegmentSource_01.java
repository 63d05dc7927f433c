package net.obsalio.dci.datatransfer;

/**
 * Extension of DataSegmentSource that reports whether it is closed.
 */
public interface DataSegmentSource_01
extends DataSegmentSource
{
  /**
   * Checks if the data segment is closed.
   */
  public boolean isClosed();
}
