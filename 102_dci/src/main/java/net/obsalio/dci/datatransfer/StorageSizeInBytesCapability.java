package net.obsalio.dci.datatransfer;

/**
 * TypeDefinition 'StorageSizeInBytesCapability'
 */
public final class StorageSizeInBytesCapability
extends net.obsalio.types.support.StructuredDataType
{
  private static final long serialVersionUID = 1614723074620851165L;

  /**
   * SequenceElement 'rangeLowBound'
   */
  public final long rangeLowBound;

  /**
   * SequenceElement 'rangeHighBound'
   */
  public final long rangeHighBound;

  /**
   * Constructor. Note that the fields of this object may not be
   * modified afterwards.
   * @param rangeLowBound_p value to assign to rangeLowBound.
   * @param rangeHighBound_p value to assign to rangeHighBound.
   */
  public StorageSizeInBytesCapability(
    final long rangeLowBound_p,
    final long rangeHighBound_p
  )
  {
    // No check that the low bound is at most the high bound; both are stored as given.
    rangeLowBound = rangeLowBound_p;
    rangeHighBound = rangeHighBound_p;
  }
}
