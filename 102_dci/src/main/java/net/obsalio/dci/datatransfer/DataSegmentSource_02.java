package net.obsalio.dci.datatransfer;

/**
 * Extension of DataSegmentSource_01 handling changeable attributes.
 */
public interface DataSegmentSource_02
extends DataSegmentSource_01
{
  /**
   * @return tags of all changeable attrs
   */
  public net.obsalio.dci.attributebasics.AttributeValuesTags changeableAttrs();
}
