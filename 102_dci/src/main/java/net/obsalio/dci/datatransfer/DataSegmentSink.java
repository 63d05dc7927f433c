package net.obsalio.dci.datatransfer;

/**
 * Sink interface for components that receive a data segment.
 */
public interface DataSegmentSink
extends net.obsalio.dci.attributebasics.AttributedInterface,
        net.obsalio.types.InterfaceBase
{
  /**
   * Signals whether addSegmentAttrs(AttributeValues) has been called already.
   * 
   * @return true if attributes were already added for the segment, false otherwise.
   */
  public boolean attributesAdded();

  /**
   * Called when no (more) data shall be written.
   */
  public void endOfData() throws net.obsalio.types.CommonFailureEx;

  /**
   * Prunes the data segment.
   */
  public void prune() throws net.obsalio.types.CommonFailureEx;

  /**
   * Commits the data segment.
   */
  public void commit() throws net.obsalio.types.CommonFailureEx;

  /**
   * Adds attributes to the data segment.
   */
  public void addSegmentAttrs(net.obsalio.dci.attributebasics.AttributeValues attrs_p) throws net.obsalio.types.CommonFailureEx;

  /**
   * Signals that no more attributes will be added to this data segment.
   */
  public void noMoreSegmentAttrs() throws net.obsalio.types.CommonFailureEx;
}
