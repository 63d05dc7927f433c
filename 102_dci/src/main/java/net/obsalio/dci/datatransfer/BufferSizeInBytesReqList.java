package net.obsalio.dci.datatransfer;

/**
 * TypeDefinition 'BufferSizeInBytesReqList'
 */
public final class BufferSizeInBytesReqList
extends net.obsalio.types.support.StructuredDataType
{
  private static final long serialVersionUID = -5040513315469243786L;

  /**
   * SequenceElement 'values':
   * must hold at least one entry.
   */
  public final net.obsalio.types.collections.XOAList<Long> values;

  /**
   * Constructor. Note that the fields of this object may not be
   * modified afterwards.
   * @param values_p value to assign to values. Must not be null.
   */
  public BufferSizeInBytesReqList(
    final java.util.Collection<Long> values_p
  )
  {
    // The assert only runs with assertions enabled; without them a null reaches the list
    // constructor unchecked.
    assert values_p != null : "values is not optional";
    // Lower bound 1 is what makes this the "Req" variant: at least one entry is required, up to
    // Integer.MAX_VALUE.
    values = new net.obsalio.types.collections.XOAList<Long>(values_p, 1, Integer.MAX_VALUE);
  }
}
