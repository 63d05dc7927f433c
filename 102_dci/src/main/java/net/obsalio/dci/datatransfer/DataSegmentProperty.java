/*
 * Deprecated typed tags that key the DataSegment property containers: each tag binds a name to a
 * value class T and a capability class C, so get and put on those containers are type-checked at
 * compile time.
 */
package net.obsalio.dci.datatransfer;

import net.obsalio.mfptypes.DispositionConfirmationValue;
import net.obsalio.mfptypes.DispositionConfirmationValueCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.ValueTag;

/**
 * DataTransfer-specific property implementation.
 * 
 * @deprecated
 */
@Deprecated
public final class DataSegmentProperty<T, C>
extends ValueTag<T, C>
{
  private static final long serialVersionUID = -1551253569025900395L;

  /**
   * Disposition confirmation required for the data segment.
   * 
   * Declared capability support: <tt>DispositionConfirmationValueCapability</tt>.
   */
  @Deprecated
  public static final DataSegmentProperty<DispositionConfirmationValue, DispositionConfirmationValueCapability> DATA_SEGMENT_DISPOSITION_CONFIRMATION_REQUIRED_PROPERTY =
    new DataSegmentProperty<>
      ("DataSegmentDispositionConfirmationRequiredProperty",
       DispositionConfirmationValue.class, DispositionConfirmationValueCapability.class);

  /**
   * Signals whether the data segment is pruned.
   * 
   * Declared capability support: <tt>BooleanCapability</tt>.
   */
  @Deprecated
  public static final DataSegmentProperty<Boolean, BooleanCapability> DATA_SEGMENT_PRUNED_PROPERTY =
    new DataSegmentProperty<>
      ("DataSegmentPrunedProperty",
       Boolean.class, BooleanCapability.class);

  /**
   * Private, so the two constants above are the only instances and callers cannot create further
   * tags.
   */
  private DataSegmentProperty(
    String name_p,
    Class<T> typeClass_p,
    Class<C> capabilityClass_p
  )
  {
    super(name_p, typeClass_p, capabilityClass_p);
  }

  /**
   * Java serialization calls this after reading an instance; it defers to ValueTag so deserialized
   * tags resolve the same way as other tags.
   */
  @Override
  protected Object readResolve() {
    return super.readResolve();
  }
}
