package net.obsalio.dci.datatransfer;

/**
 * Extension of DataSegmentSink_01 handling changeable attributes.
 */
public interface DataSegmentSink_02
extends DataSegmentSink_01
{
  /**
   * @return tags of all changeable attrs
   */
  public net.obsalio.dci.attributebasics.AttributeValuesTags changeableAttrs();

  /**
   * Signals that no more attributes will be added to this data segment.
   */
  public void noMoreSegmentAttrs(net.obsalio.dci.attributebasics.AttributeValuesTags attrsWithChangeNotifiers) throws net.obsalio.types.CommonFailureEx;

  /**
   * Removes the specified changeable attrs.
   */
  public void removeChangeableAttrs(net.obsalio.dci.attributebasics.AttributeValuesTags changeableAttrsTags_p) throws net.obsalio.types.CommonFailureEx;
}
