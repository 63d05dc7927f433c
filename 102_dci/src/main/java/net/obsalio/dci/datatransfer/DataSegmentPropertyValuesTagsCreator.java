package net.obsalio.dci.datatransfer;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * Modifiable set of DataSegment property tags.
 * 
 * Use {@link #capture()} in order to obtain an unmodifiable
 * {@link DataSegmentPropertyValuesTags} instance.
 * 
 * @deprecated
 */
@Deprecated
public final class DataSegmentPropertyValuesTagsCreator
extends ValueTagSetCreator
{
  private static final long serialVersionUID = -205174311590399215L;

  public <T, C> boolean containsTag(final DataSegmentProperty<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * Accepting only this family's tags keeps the set limited to DataSegment properties.
   */
  public <T, C> void add(final DataSegmentProperty<T, C> tag) {
    super.addUnsafe(tag);
  }

  public <T, C> boolean remove(final DataSegmentProperty<T, C> tag) {
    return super.removeUnchecked(tag);
  }

  /**
   * Accepts only the captured tag set of the same family.
   */
  public void addAll(final DataSegmentPropertyValuesTags values) {
    super.addAllUnsafe(values);
  }

  /**
   * Produces an unmodifiable set from this creator's current tags.
   */
  @Override
  public DataSegmentPropertyValuesTags capture() {
    return new DataSegmentPropertyValuesTags(this);
  }

  /**
   * Creates an empty modifiable DataSegmentPropertyValuesTagsCreator.
   */
  public DataSegmentPropertyValuesTagsCreator() {
    super();
  }

  /**
   * Constructor. Default access, since we require access only
   * by Capture/Uncapture methods.
   */
  DataSegmentPropertyValuesTagsCreator(final ValueTagSetBase other) {
    super(other);
  }
}
