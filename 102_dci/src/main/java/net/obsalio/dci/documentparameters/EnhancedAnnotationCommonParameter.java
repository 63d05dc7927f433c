/*
 * Typed tags for the parameters that enhanced annotations share, each binding a name, a value
 * class T and a capability class C. The constructor is private, so the four constants below are
 * the only instances. The annotation maps, the capability maps and their creators all use these
 * tags as keys; for example, ENHANCED_ANNOTATION_DARKNESS_PARAM stores a Byte as its value and a
 * ScaledSettingCapability as its capability.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.ScaledSettingCapability;
import net.obsalio.types.support.ValueTag;

////////////////////////////////////////////////////////////////////////////////
/** Tags of the parameters common to enhanced annotations: darkness, font color, font size and font type.
  */

public final class EnhancedAnnotationCommonParameter<T, C> extends ValueTag<T, C> {
  private static final long serialVersionUID = -162289306048665556L;

  /**
   * Darkness is a Byte, limited by a ScaledSettingCapability.
   */
  public static final EnhancedAnnotationCommonParameter<Byte, ScaledSettingCapability> ENHANCED_ANNOTATION_DARKNESS_PARAM =
    new EnhancedAnnotationCommonParameter<Byte, ScaledSettingCapability>("EnhancedAnnotationDarknessParam", Byte.class, ScaledSettingCapability.class);

  public static final EnhancedAnnotationCommonParameter<SimpleColor, SimpleColorCapability> ENHANCED_ANNOTATION_FONT_COLOR_PARAM =
    new EnhancedAnnotationCommonParameter<SimpleColor, SimpleColorCapability>("EnhancedAnnotationFontColorParam", SimpleColor.class, SimpleColorCapability.class);

  /**
   * The font size is a Short, the same type as AnnotationDescription.pointSize, and uses the same
   * TextFontSizeCapability.
   */
  public static final EnhancedAnnotationCommonParameter<Short, TextFontSizeCapability> ENHANCED_ANNOTATION_FONT_SIZE_PARAM =
    new EnhancedAnnotationCommonParameter<Short, TextFontSizeCapability>("EnhancedAnnotationFontSizeParam", Short.class, TextFontSizeCapability.class);

  /**
   * The font type is a dynamic enum, so names beyond EAFT_DEFAULT can be added while the program
   * runs.
   */
  public static final EnhancedAnnotationCommonParameter<EnhancedAnnotationFontType, EnhancedAnnotationFontTypeCapability> ENHANCED_ANNOTATION_FONT_TYPE_PARAM =
    new EnhancedAnnotationCommonParameter<EnhancedAnnotationFontType, EnhancedAnnotationFontTypeCapability>("EnhancedAnnotationFontTypeParam", EnhancedAnnotationFontType.class, EnhancedAnnotationFontTypeCapability.class);

  /**
   * The class objects pass T and C on to ValueTag, which keeps them with the name.
   */
  private EnhancedAnnotationCommonParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
  {
    super(name_p, typeClass_p, capabilityClass_p);
  }

  /**
   * Delegates to ValueTag.readResolve, which Java serialization calls to choose the object that
   * stands for a deserialized tag.
   */
  @Override protected Object readResolve() {
    return super.readResolve();
  }
}
