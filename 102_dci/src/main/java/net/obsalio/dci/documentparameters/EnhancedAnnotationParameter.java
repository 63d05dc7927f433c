/*
 * Defines the fixed set of typed tags that key enhanced annotation settings. Each tag binds a name
 * to the class of its value and the class of its capability. EnhancedAnnotationTags and
 * EnhancedAnnotationTagsCreator accept these tags in their typed overloads, so a tag's T and C
 * decide what a caller may check, add or remove. The constructor is private, so the constants
 * below are the only instances this class's own code creates.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.PageSelection;
import net.obsalio.mfptypes.PageSelectionCapability;
import net.obsalio.types.support.ValueTag;

/** Enhanced Annotation parameter
	
 	  This datatype specifies the enhanced annotation parameters
*/
public final class EnhancedAnnotationParameter<T, C> extends ValueTag<T, C> {
  private static final long serialVersionUID = -8846717121242452683L;
  public static final EnhancedAnnotationParameter<SimplePageLocation, SimplePageLocationCapability> ENHANCED_ANNOTATION_LOCATION_PARAM = new EnhancedAnnotationParameter<SimplePageLocation, SimplePageLocationCapability>( "EnhancedAnnotationLocationParam", SimplePageLocation.class, SimplePageLocationCapability.class );
  public static final EnhancedAnnotationParameter<SimpleOpacity, SimpleOpacityCapability> ENHANCED_ANNOTATION_OPACITY_PARAM = new EnhancedAnnotationParameter<SimpleOpacity, SimpleOpacityCapability>( "EnhancedAnnotationOpacityParam", SimpleOpacity.class, SimpleOpacityCapability.class );
  public static final EnhancedAnnotationParameter<EnhancedAnnotationOverflowHandling, EnhancedAnnotationOverflowHandlingCapability> ENHANCED_ANNOTATION_OVERFLOW_HANDLING_PARAM = new EnhancedAnnotationParameter<EnhancedAnnotationOverflowHandling, EnhancedAnnotationOverflowHandlingCapability>( "EnhancedAnnotationOverflowHandlingParam", EnhancedAnnotationOverflowHandling.class, EnhancedAnnotationOverflowHandlingCapability.class );
  public static final EnhancedAnnotationParameter<PageSelection, PageSelectionCapability> ENHANCED_ANNOTATION_PAGE_SELECTION_PARAM = new EnhancedAnnotationParameter<PageSelection, PageSelectionCapability>( "EnhancedAnnotationPageSelectionParam", PageSelection.class, PageSelectionCapability.class );
  public static final EnhancedAnnotationParameter<EnhancedAnnotationPartList, EnhancedAnnotationPartListCapability> ENHANCED_ANNOTATION_PARTS_PARAM = new EnhancedAnnotationParameter<EnhancedAnnotationPartList, EnhancedAnnotationPartListCapability>( "EnhancedAnnotationPartsParam", EnhancedAnnotationPartList.class, EnhancedAnnotationPartListCapability.class );
  /**
   * Each constant's T and C match its two Class arguments; here the rotation tag pairs a Short
   * value with an AnnotationRotationCapability.
   */
  public static final EnhancedAnnotationParameter<Short, AnnotationRotationCapability> ENHANCED_ANNOTATION_ROTATION_PARAM = new EnhancedAnnotationParameter<Short, AnnotationRotationCapability>( "EnhancedAnnotationRotationParam", Short.class, AnnotationRotationCapability.class );

  private EnhancedAnnotationParameter( String _name, Class<T> _typeClass, Class<C> _capabilityClass ) {
    super( _name, _typeClass, _capabilityClass );
  }

  /**
   * Java serialization calls this after reading a tag and uses the return value in place of the
   * object it read; this one returns whatever the ValueTag implementation returns.
   */
  @Override
  protected Object readResolve() {
    return super.readResolve();
  }
}
