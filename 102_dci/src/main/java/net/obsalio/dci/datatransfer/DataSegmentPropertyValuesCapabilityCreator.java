package net.obsalio.dci.datatransfer;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * Modifiable container for DataSegment property capabilities, accessed
 * using one of the {@link DataSegmentProperty} objects as
 * type-safe tag (key).
 * 
 * Use {@link #capture()} in order to obtain an unmodifiable
 * {@link DataSegmentPropertyValuesCapability} instance.
 * 
 * @deprecated
 */
@Deprecated
public final class DataSegmentPropertyValuesCapabilityCreator
extends ValueSetMapCreator
{
  private static final long serialVersionUID = 4531225494342975952L;

  /**
   * The cast relies on every entry having been stored through the typed put with the same tag.
   */
  public <T, C> C get(final DataSegmentProperty<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(final DataSegmentProperty<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * The tag's type parameter C ties the stored capability to its key at compile time.
   */
  public <T, C> void put(final DataSegmentProperty<T, C> tag, final C value) {
    super.putUnsafe(tag, value);
  }

  public <T, C> C remove(final DataSegmentProperty<T, C> tag) {
    return super.removeUnchecked(tag);
  }

  /**
   * Accepts only the captured capability type, so entries carry tags of this family.
   */
  public void putAll(final DataSegmentPropertyValuesCapability values) {
    super.putAllUnsafe(values);
  }

  /**
   * Produces an unmodifiable snapshot; later changes to this creator do not concern the caller's
   * intent for it.
   */
  @Override
  public DataSegmentPropertyValuesCapability capture() {
    return new DataSegmentPropertyValuesCapability(this);
  }

  /**
   * Creates an empty modifiable DataSegmentPropertyValuesCapabilityCreator.
   */
  public DataSegmentPropertyValuesCapabilityCreator() {
    super();
  }

  /**
   * Constructor. Default access, since we require access only
   * by Capture/Uncapture methods.
   */
  DataSegmentPropertyValuesCapabilityCreator(final ValueSetMapBase other) {
    super(other);
  }
}
