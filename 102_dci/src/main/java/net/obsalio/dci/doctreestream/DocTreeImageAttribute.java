/*
 * Defines the fixed set of attributes that describe an image segment of a DocTree: its format,
 * banding, layer and usage. Each constant pairs an attribute name with its value class and
 * capability class. The private constructor means no other attributes of this type can be created.
 * All four constants are marked with ConstantAttribute.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.images.ImageDescription;
import net.obsalio.mfptypes.images.ImageDescriptionCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.ConstantAttribute;

public final class DocTreeImageAttribute<T, C> extends AttributeBase<T, C> {
  private DocTreeImageAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
    super(name_p, typeClass_p, capabilityClass_p);
  }

  /**
   * @exclude
   */
  @Override
  protected Object readResolve() {
    // Java serialization calls readResolve to replace a deserialized attribute; this override
    // defers to AttributeBase.
    return super.readResolve();
  }

  private static final long serialVersionUID = -762521608300385184L;

  /*--------------------------------------------------------------------------------------------------------------------------------------------------
   * Attribute definitions
   -------------------------------------------------------------------------------------------------------------------------------------------------*/

  @ConstantAttribute
  public static final DocTreeImageAttribute<ImageDescription, ImageDescriptionCapability> DOC_TREE_IMAGE_FORMAT_ATTR =
    new DocTreeImageAttribute<ImageDescription, ImageDescriptionCapability>("DocTreeImageFormatAttr", ImageDescription.class, ImageDescriptionCapability.class);

  /**
   * The banded flag is deprecated but still defined, so code that refers to it still compiles,
   * with a deprecation warning.
   */
  @Deprecated
  @ConstantAttribute
  public static final DocTreeImageAttribute<Boolean, BooleanCapability> DOC_TREE_IMAGE_IS_BANDED_ATTR =
    new DocTreeImageAttribute<Boolean, BooleanCapability>("DocTreeImageIsBandedAttr", Boolean.class, BooleanCapability.class);

  /**
   * The layer attribute uses ImageLayerType; DocTreeImageSink, DocTreeImageSource and their
   * planar-configuration extensions point to it in their documentation.
   */
  @ConstantAttribute
  public static final DocTreeImageAttribute<ImageLayerType, ImageLayerTypeCapability> DOC_TREE_IMAGE_LAYER_ATTR =
    new DocTreeImageAttribute<ImageLayerType, ImageLayerTypeCapability>("DocTreeImageLayerAttr", ImageLayerType.class, ImageLayerTypeCapability.class);

  /**
   * The usage attribute pairs ImageUsageType values with ImageUsageTypeCapability.
   */
  @ConstantAttribute
  public static final DocTreeImageAttribute<ImageUsageType, ImageUsageTypeCapability> DOC_TREE_IMAGE_USAGE_ATTR =
    new DocTreeImageAttribute<ImageUsageType, ImageUsageTypeCapability>("DocTreeImageUsageAttr", ImageUsageType.class, ImageUsageTypeCapability.class);

}
