/*
 * Declares the tags that can be used inside a single annotation part. The only tag defined here
 * keys an AnnotationContent value with an AnnotationContentCapability, and the private constructor
 * stops other code from creating tags of this class. EnhancedAnnotationPart and its creator accept
 * these tags alongside common tags.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueTag;

/** Enhanced Annotation Part parameter
	
 	  This datatype specifies the parameters for data contained in an EnhancedAnnotationParameter.
*/
public final class EnhancedAnnotationPartParameter<T, C> extends ValueTag<T, C> {
  private static final long serialVersionUID = -6720276390576767440L;
  public static final EnhancedAnnotationPartParameter<AnnotationContent, AnnotationContentCapability> ENHANCED_ANNOTATION_PART_CONTENT_PARAM = new EnhancedAnnotationPartParameter<AnnotationContent, AnnotationContentCapability>( "EnhancedAnnotationPartContentParam", AnnotationContent.class, AnnotationContentCapability.class );

  private EnhancedAnnotationPartParameter( String _name, Class<T> _typeClass, Class<C> _capabilityClass ) {
    super( _name, _typeClass, _capabilityClass );
  }

  @Override
  protected Object readResolve() {
    return super.readResolve();
  }
}
