package net.obsalio.dci.datatransfer;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * Modifiable container for DataSegment property values, accessed
 * using one of the {@link DataSegmentProperty} objects as type-safe
 * tag (key).
 * 
 * Use {@link #capture()} in order to obtain an unmodifiable
 * {@link DataSegmentPropertyValues} instance.
 * 
 * @deprecated
 */
@Deprecated
public final class DataSegmentPropertyValuesCreator
extends ValueMapCreator
{
  private static final long serialVersionUID = 1344983226975511357L;

  /**
   * The cast relies on every entry having been stored through the typed put with the same tag.
   */
  public <T, C> T get(final DataSegmentProperty<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(final DataSegmentProperty<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * The tag's type parameter T ties the stored value to its key at compile time.
   */
  public <T, C> void put(final DataSegmentProperty<T, C> tag, final T value) {
    super.putUnsafe(tag, value);
  }

  public <T, C> T remove(final DataSegmentProperty<T, C> tag) {
    return super.removeUnchecked(tag);
  }

  /**
   * Accepts only the captured values type, so entries carry tags of this family.
   */
  public void putAll(final DataSegmentPropertyValues values) {
    super.putAllUnsafe(values);
  }

  /**
   * Produces an unmodifiable instance built from this creator's current entries.
   */
  @Override
  public DataSegmentPropertyValues capture() {
    return new DataSegmentPropertyValues(this);
  }

  /**
   * Creates an empty modifiable DataSegmentPropertyValuesCreator.
   */
  public DataSegmentPropertyValuesCreator() {
    super();
  }

  /**
   * Constructor. Default access, since we require access only
   * by Capture/Uncapture methods.
   */
  DataSegmentPropertyValuesCreator(final ValueMapBase other) {
    super(other);
  }
}
