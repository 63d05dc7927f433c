package net.obsalio.dci.datatransfer;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Set of DataSegment property tags, used to check
 * whether a property is present via {@link #containsTag(DataSegmentProperty)}.
 * 
 * Use {@link DataSegmentPropertyValuesTagsCreator} in order to create
 * a modifiable instance.
 * 
 * @deprecated
 */
@Deprecated
public final class DataSegmentPropertyValuesTags
extends ValueTagSet
{
  private static final long serialVersionUID = -1485465295138761237L;

  public <T, C> boolean containsTag(final DataSegmentProperty<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * Returns a modifiable copy; this captured set itself stays unchanged.
   */
  @Override
  public DataSegmentPropertyValuesTagsCreator uncapture() {
    return new DataSegmentPropertyValuesTagsCreator(this);
  }

  /**
   * Constructor. Default access, since we require access only
   * by Capture/Uncapture methods.
   */
  DataSegmentPropertyValuesTags(final ValueTagSetBase other) {
    super(other);
  }
}
