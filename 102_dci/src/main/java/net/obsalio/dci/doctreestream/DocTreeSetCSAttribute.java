/*
 * Defines the fixed attributes of a set within a DocTree: back and front covers, interleaved
 * separators, delivery face, offset, rotation and tray, and finishing. Each constant pairs a name
 * with its value class and capability class, and the private constructor keeps the list closed.
 * Three constants share SetSeparatorDescription as their value type and differ only in name. Code
 * must therefore compare the constants themselves, not their value classes, to tell those three
 * apart.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.FaceValue;
import net.obsalio.mfptypes.FaceValueCapability;
import net.obsalio.mfptypes.OffsetType;
import net.obsalio.mfptypes.OffsetTypeCapability;
import net.obsalio.mfptypes.OutputStacker;
import net.obsalio.mfptypes.OutputStackerCapability;
import net.obsalio.mfptypes.RotationType;
import net.obsalio.mfptypes.RotationTypeCapability;
import net.obsalio.types.support.ConstantAttribute;

public final class DocTreeSetCSAttribute<T, C> extends DocTreeCSAttributeBase<T, C> {
  private DocTreeSetCSAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
    super(name_p, typeClass_p, capabilityClass_p);
  }

  /**
   * @exclude
   */
  @Override
  protected Object readResolve() {
    // Java serialization calls readResolve to substitute the deserialized object; this override
    // forwards to DocTreeCSAttributeBase.
    return super.readResolve();
  }

  private static final long serialVersionUID = 1209708577740423762L;

  /*--------------------------------------------------------------------------------------------------------------------------------------------------
   * Attribute definitions
   -------------------------------------------------------------------------------------------------------------------------------------------------*/

  @ConstantAttribute
  public static final DocTreeSetCSAttribute<SetSeparatorDescription, SetSeparatorDescriptionCapability> DOC_TREE_SET_BACK_COV_CS_ATTR =
    new DocTreeSetCSAttribute<SetSeparatorDescription, SetSeparatorDescriptionCapability>("DocTreeSetBackCovCSAttr", SetSeparatorDescription.class, SetSeparatorDescriptionCapability.class);

  /**
   * Delivery face takes a FaceValue from mfptypes, paired with FaceValueCapability.
   */
  @ConstantAttribute
  public static final DocTreeSetCSAttribute<FaceValue, FaceValueCapability> DOC_TREE_SET_DELIVERY_FACE_CS_ATTR =
    new DocTreeSetCSAttribute<FaceValue, FaceValueCapability>("DocTreeSetDeliveryFaceCSAttr", FaceValue.class, FaceValueCapability.class);

  /**
   * The delivery offset takes an OffsetType value, paired with OffsetTypeCapability.
   */
  @ConstantAttribute
  public static final DocTreeSetCSAttribute<OffsetType, OffsetTypeCapability> DOC_TREE_SET_DELIVERY_OFFSET_CS_ATTR =
    new DocTreeSetCSAttribute<OffsetType, OffsetTypeCapability>("DocTreeSetDeliveryOffsetCSAttr", OffsetType.class, OffsetTypeCapability.class);

  /**
   * Rotation on delivery takes a RotationType value, paired with RotationTypeCapability.
   */
  @ConstantAttribute
  public static final DocTreeSetCSAttribute<RotationType, RotationTypeCapability> DOC_TREE_SET_DELIVERY_ROTATE_CS_ATTR =
    new DocTreeSetCSAttribute<RotationType, RotationTypeCapability>("DocTreeSetDeliveryRotateCSAttr", RotationType.class, RotationTypeCapability.class);

  /**
   * The delivery tray is given as an OutputStacker, paired with OutputStackerCapability.
   */
  @ConstantAttribute
  public static final DocTreeSetCSAttribute<OutputStacker, OutputStackerCapability> DOC_TREE_SET_DELIVERY_TRAY_CS_ATTR =
    new DocTreeSetCSAttribute<OutputStacker, OutputStackerCapability>("DocTreeSetDeliveryTrayCSAttr", OutputStacker.class, OutputStackerCapability.class);

  /**
   * Finishing information for a set in context of DocTree.
   */
  @ConstantAttribute
  public static final DocTreeSetCSAttribute<DocTreeSetFinishingInfo, DocTreeSetFinishingInfoCapability> DOC_TREE_SET_FINISHING_CS_ATTR =
    new DocTreeSetCSAttribute<DocTreeSetFinishingInfo, DocTreeSetFinishingInfoCapability>("DocTreeSetFinishingCSAttr", DocTreeSetFinishingInfo.class, DocTreeSetFinishingInfoCapability.class);

  /**
   * The front cover uses the same SetSeparatorDescription type as the back cover and the
   * interleave separator.
   */
  @ConstantAttribute
  public static final DocTreeSetCSAttribute<SetSeparatorDescription, SetSeparatorDescriptionCapability> DOC_TREE_SET_FRONT_COV_CS_ATTR =
    new DocTreeSetCSAttribute<SetSeparatorDescription, SetSeparatorDescriptionCapability>("DocTreeSetFrontCovCSAttr", SetSeparatorDescription.class, SetSeparatorDescriptionCapability.class);

  /**
   * Interleaved separators also use SetSeparatorDescription, so only the name
   * DocTreeSetSepInterleaveCSAttr distinguishes this attribute from the two cover attributes.
   */
  @ConstantAttribute
  public static final DocTreeSetCSAttribute<SetSeparatorDescription, SetSeparatorDescriptionCapability> DOC_TREE_SET_SEP_INTERLEAVE_CS_ATTR =
    new DocTreeSetCSAttribute<SetSeparatorDescription, SetSeparatorDescriptionCapability>("DocTreeSetSepInterleaveCSAttr", SetSeparatorDescription.class, SetSeparatorDescriptionCapability.class);

}
