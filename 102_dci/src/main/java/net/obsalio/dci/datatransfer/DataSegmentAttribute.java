package net.obsalio.dci.datatransfer;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.DispositionConfirmationValue;
import net.obsalio.mfptypes.DispositionConfirmationValueCapability;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.PointInTime;
import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.StringCapability;
import net.obsalio.types.StringMap;
import net.obsalio.types.support.ConstantAttribute;
import net.obsalio.types.support.VolatileAttribute;

/**
 * DataTransfer-specific attribute implementation.
 * 
 * Each attribute is marked as <code>{@link ConstantAttribute}</code> or
 * <code>{@link VolatileAttribute}</code> where applicable.
 * 
 * For a more detailed description, see {@link AttributeBase}.
 */
public final class DataSegmentAttribute<T, C>
extends AttributeBase<T, C>
{
  /**
   * Serialized form is pinned by this value; changing it breaks reading previously serialized
   * attributes.
   */
  private static final long serialVersionUID = -377563827793165634L;

  /**
   * Number of bytes contained in the data segment.
   * 
   * Declared capability support: <tt>ItemNonNegativeNumberCapability</tt>.
   */
  @VolatileAttribute
  public static final DataSegmentAttribute<Integer, ItemNonNegativeNumberCapability> DATA_SEGMENT_BYTES_CONTAINED_ATTR =
    new DataSegmentAttribute<>
      ("DataSegmentBytesContainedAttr",
       Integer.class, ItemNonNegativeNumberCapability.class);

  /**
   * Disposition confirmation required for the data segment.
   * 
   * Declared capability support: <tt>DispositionConfirmationValueCapability</tt>.
   */
  @ConstantAttribute
  public static final DataSegmentAttribute<DispositionConfirmationValue, DispositionConfirmationValueCapability> DATA_SEGMENT_DISPOSITION_CONFIRMATION_REQUIRED_ATTR =
    new DataSegmentAttribute<>
      ("DataSegmentDispositionConfirmationRequiredAttr",
       DispositionConfirmationValue.class, DispositionConfirmationValueCapability.class);

  /**
   * The point in time the data segment was initially created.
   * 
   * Declared capability support: <tt>PointInTimeCapability</tt>.
   */
  @ConstantAttribute
  public static final DataSegmentAttribute<PointInTime, PointInTimeCapability> DATA_SEGMENT_INITIAL_CREATION_TIME_ATTR =
    new DataSegmentAttribute<>
      ("DataSegmentInitialCreationTimeAttr",
       PointInTime.class, PointInTimeCapability.class);

  /**
   * Metadata accompanying the data segment.
   * 
   * Declared capability support: <tt>GenericCapability</tt>.
   */
  @VolatileAttribute
  public static final DataSegmentAttribute<StringMap, GenericCapability> DATA_SEGMENT_METADATA_ATTR =
    new DataSegmentAttribute<>
      ("DataSegmentMetadataAttr",
       StringMap.class, GenericCapability.class);

  /**
   * The predicted total number of bytes of the data segment.
   * 
   * Declared capability support: <tt>ItemNonNegativeNumberCapability</tt>.
   */
  public static final DataSegmentAttribute<Integer, ItemNonNegativeNumberCapability> DATA_SEGMENT_PREDICTED_BYTES_TOTAL_ATTR =
    new DataSegmentAttribute<>
      ("DataSegmentPredictedBytesTotalAttr",
       Integer.class, ItemNonNegativeNumberCapability.class);

  /**
   * Signals whether the data segment is pruned.
   * 
   * Declared capability support: <tt>BooleanCapability</tt>.
   */
  @ConstantAttribute
  public static final DataSegmentAttribute<Boolean, BooleanCapability> DATA_SEGMENT_PRUNED_ATTR =
    new DataSegmentAttribute<>
      ("DataSegmentPrunedAttr",
       Boolean.class, BooleanCapability.class);

  /**
   * Receiver ID of the data segment.
   * 
   * Declared capability support: <tt>StringCapability</tt>.
   */
  @ConstantAttribute
  public static final DataSegmentAttribute<String, StringCapability> DATA_SEGMENT_RECEIVER_ID_ATTR =
    new DataSegmentAttribute<>
      ("DataSegmentReceiverIDAttr",
       String.class, StringCapability.class);

  /**
   * Sender ID of the data segment.
   * 
   * Declared capability support: <tt>StringCapability</tt>.
   */
  @ConstantAttribute
  public static final DataSegmentAttribute<String, StringCapability> DATA_SEGMENT_SENDER_ID_ATTR =
    new DataSegmentAttribute<>
      ("DataSegmentSenderIDAttr",
       String.class, StringCapability.class);

  /**
   * Private so the set of attributes stays fixed to the constants declared here.
   */
  private DataSegmentAttribute(
    String name_p,
    Class<T> typeClass_p,
    Class<C> capabilityClass_p
  )
  {
    super(name_p, typeClass_p, capabilityClass_p);
  }

  /**
   * Overridden so deserialization goes through the base resolution, which keeps attributes
   * comparable as the declared constants rather than fresh copies.
   */
  @Override
  protected Object readResolve() {
    return super.readResolve();
  }
}
