/*
 * Read access to one enhanced annotation part, stored as a tag-keyed value map that accepts both
 * part-specific and common parameter tags. To edit a part, call uncapture to get an
 * EnhancedAnnotationPartCreator built from this map, then call the creator's capture to build a
 * new part.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/** Enhanced Annotation Part
	
 	  This datatype specifies a part of an enhanced annotation.
*/
public final class EnhancedAnnotationPart extends ValueMap {
  private static final long serialVersionUID = 7600780339407090430L;

  /**
   * Package-private, so code outside the package gets parts from
   * EnhancedAnnotationPartCreator.capture.
   */
  EnhancedAnnotationPart( ValueMapBase other ) {
    super( other );
  }

  /**
   * Returns the tag's value type T, not its capability type C.
   */
  public <T, C> T get( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.getUnchecked( tag );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  public <T, C> T get( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.getUnchecked( tag );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  @Override
  public EnhancedAnnotationPartCreator uncapture() {
    return new EnhancedAnnotationPartCreator( this );
  }
}
