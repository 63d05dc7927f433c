package net.obsalio.dci.datatransfer;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * Container for DataSegment property values, accessed
 * using one of the {@link DataSegmentProperty} objects as type-safe
 * tag (key).
 * 
 * Use {@link DataSegmentPropertyValuesCreator} in order to create
 * a modifiable instance.
 * 
 * @deprecated
 */
@Deprecated
public final class DataSegmentPropertyValues
extends ValueMap
{
  private static final long serialVersionUID = -6404715901396702597L;

  /**
   * The unchecked cast is sound only because values are stored through the creator's typed put,
   * keyed by the same tag.
   */
  public <T, C> T get(final DataSegmentProperty<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(final DataSegmentProperty<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * Returns a modifiable copy; this captured instance itself stays unchanged.
   */
  @Override
  public DataSegmentPropertyValuesCreator uncapture() {
    return new DataSegmentPropertyValuesCreator(this);
  }

  /**
   * Constructor. Default access, since we require access only
   * by Capture/Uncapture methods.
   */
  DataSegmentPropertyValues(final ValueMapBase other) {
    super(other);
  }
}
