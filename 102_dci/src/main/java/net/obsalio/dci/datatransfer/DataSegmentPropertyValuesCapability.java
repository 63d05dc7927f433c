package net.obsalio.dci.datatransfer;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Container for DataSegment property capabilities, accessed
 * using one of the {@link DataSegmentProperty} objects as
 * type-safe tag (key).
 * 
 * Use {@link DataSegmentPropertyValuesCapabilityCreator} in order to
 * create a modifiable instance.
 * 
 * @deprecated
 */
@Deprecated
public final class DataSegmentPropertyValuesCapability
extends ValueSetMap
{
  private static final long serialVersionUID = 4591178205565895988L;

  /**
   * Returns the capability type C, not the value type T; the cast relies on puts having used the
   * same tag.
   */
  public <T, C> C get(final DataSegmentProperty<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(final DataSegmentProperty<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * Returns a modifiable copy; this captured instance itself stays unchanged.
   */
  @Override
  public DataSegmentPropertyValuesCapabilityCreator uncapture() {
    return new DataSegmentPropertyValuesCapabilityCreator(this);
  }

  /**
   * Constructor. Default access, since we require access only
   * by Capture/Uncapture methods.
   */
  DataSegmentPropertyValuesCapability(final ValueSetMapBase other) {
    super(other);
  }
}
