package net.obsalio.dci.datatransfer;

/**
 * Source interface for components that deliver a data segment.
 */
public interface DataSegmentSource
extends net.obsalio.dci.datatransfer.StreamOutputEntity,
        net.obsalio.dci.attributebasics.AttributedInterface,
        net.obsalio.types.Cloneable,
        net.obsalio.types.InterfaceBase
{
  /**
   * Signals whether attributes have been added already.
   * 
   * @return true, if attributes have been added already, false otherwise.
   */
  public boolean attributesAdded();

  /**
   * Checks if the end of data has been reached.
   * 
   * @return true at end of the data stream, false otherwise.
   */
  public boolean atEOD() throws net.obsalio.types.CommonFailureEx;

  /**
   * @return true if obtaining the next entity would block, false otherwise.
   */
  public boolean nextEntityWouldBlock() throws net.obsalio.types.CommonFailureEx;

  /**
   * Signals completion of the transfer of the data segment.
   */
  public void segmentDone() throws net.obsalio.types.CommonFailureEx;
}
