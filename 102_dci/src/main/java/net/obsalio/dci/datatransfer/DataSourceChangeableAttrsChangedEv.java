package net.obsalio.dci.datatransfer;

/**
 * Event signalling a change of the changeable attrs.
 */
public final class DataSourceChangeableAttrsChangedEv
extends DataSourceEvent
{
  private static final long serialVersionUID = 8828348465885212027L;

  /**
   * Tags of the changeable attrs.
   */
  public final net.obsalio.dci.attributebasics.AttributeValuesTags changeableAttrs;

  public DataSourceChangeableAttrsChangedEv(net.obsalio.dci.events.Observable source_p, net.obsalio.dci.attributebasics.AttributeValuesTags changeableAttrs_p)
  {
    super(source_p);
    // The assert only runs with assertions enabled; otherwise a null can be stored in the field.
    assert changeableAttrs_p != null : "changeableAttrs is not optional";
    changeableAttrs = changeableAttrs_p;
  }
}
