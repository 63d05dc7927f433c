package net.obsalio.dci.datatransfer;

/**
 * TypeDefinition 'BufferSizeInBytesList'
 */
public final class BufferSizeInBytesList
extends net.obsalio.types.support.StructuredDataType
{
  private static final long serialVersionUID = 7231522322483699551L;

  /**
   * SequenceElement 'values':
   * may hold any number of entries.
   */
  public final net.obsalio.types.collections.XOAList<Long> values;

  /**
   * Constructor. Note that the fields of this object may not be
   * modified afterwards.
   * @param values_p value to assign to values. Must not be null.
   */
  public BufferSizeInBytesList(
    final java.util.Collection<Long> values_p
  )
  {
    // The assert only runs with assertions enabled; without them a null reaches the list
    // constructor unchecked.
    assert values_p != null : "values is not optional";
    // Bounds 0 to Integer.MAX_VALUE mean an empty list is accepted, unlike
    // BufferSizeInBytesReqList.
    values = new net.obsalio.types.collections.XOAList<Long>(values_p, 0, Integer.MAX_VALUE);
  }
}
